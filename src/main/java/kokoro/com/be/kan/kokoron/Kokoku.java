package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

/**
 * Banner ad screen: builds its layout in code with the banner pinned to the bottom edge.
 */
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
        com.google.android.gms.ads.i.a(this, "ca-app-pub-3940256099942544~3347511713");

        // バナー広告を作成する
        AdView adView = new AdView(this);
        // テスト用のユニットIDをセット
        // 公開時には、必ず実際のユニットIDをセットすること！
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        // バナーサイズを指定する
        adView.setAdSize(com.google.android.gms.ads.e.g);
        layout.addView(adView);
        adView.setLayoutParams(params);
        // 広告の読み込みを開始する
        adView.a(new com.google.android.gms.ads.d.a().a());

        // 広告のイベントで別のActivityを開始する
        adView.setAdListener(new com.google.android.gms.ads.b() {
            // Only this callback leads on, to Infome; the other callbacks do nothing.
            @Override
            public void a() {
                openInfome();
            }

            @Override
            public void a(int i) {

            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }

            @Override
            public void e() {

            }

        });
    }

    /**
     * finish keeps this ad screen out of the back stack.
     */
    private void openInfome() {
        Intent intent = new Intent(this, Infome.class);
        startActivity(intent);
        finish();
    }
}
