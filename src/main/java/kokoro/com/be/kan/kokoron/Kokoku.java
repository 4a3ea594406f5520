/*
 * Shows a banner ad pinned to the bottom of a layout built in code, then opens the Infome screen
 * once the user closes the ad. Only onAdClosed acts. A failed load and the other ad events do
 * nothing, so without an opened and closed ad this screen stays until the user leaves it.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Kokoku extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 動的にレイアウトを作成し、Activityにセットする
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);

        // 広告枠の位置を定義する
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 下に配置する
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        // Google AdMobの初期化
        MobileAds.initialize(this, "ca-app-pub-3940256099942544~3347511713");

        // バナー広告を作成する
        AdView adView = new AdView(this);
        // テスト用のユニットIDをセット
        // 公開時には、必ず実際のユニットIDをセットすること！
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        // バナーサイズを指定する
        adView.setAdSize(AdSize.BANNER);
        // The bottom-alignment params are applied after the view is added, and setLayoutParams
        // makes the parent lay it out again with them.
        layout.addView(adView);
        adView.setLayoutParams(params);
        // 広告の読み込みを開始する
        adView.loadAd(new AdRequest.Builder().build());

        // 広告のイベントで別のActivityを開始する
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openInfome();
            }

            // A failed load leaves the user on a blank screen, since no navigation happens here.
            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

        });
    }

    /**
     * finish() takes this screen off the back stack, so Back from Infome does not return to the
     * ad.
     */
    private void openInfome() {
        Intent intent = new Intent(this, Infome.class);
        startActivity(intent);
        finish();
    }
}
