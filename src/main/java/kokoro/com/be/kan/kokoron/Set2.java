/*
 * Menu screen whose seven buttons each open a ConfirmDialog with its own title, message and option
 * code. The dialogs share the next and back labels. The two pcyn options also write "1" to
 * pcynnowFile and pcynnownoFile before their dialog appears. Back returns to Top2.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class Set2 extends MainActivity {
	Button sougouButton;
	Button senButton;
	Button sougou2Button;
	Button ichiButton;
	Button pcynButton;
	Button pcyn2Button;
	Button uraButton;

  /**
   * Each show method passes ConfirmDialog a title, a message, the next and back labels, and an
   * option code as the fifth argument. The seven codes are distinct: A0100 here, then A0101,
   * A0500, A0200, A0201, A0300 and A0600 in the other methods.
   */
  private void showSougouDialog(Button SougouButton) {
		String ti01 = getString(R.string.aruto);
		String ichi = getString(R.string.messege001);
		String ichis = getString(R.string.next);
		String ichie = getString(R.string.buck);
		ConfirmDialog con8
				= new ConfirmDialog(
				ti01
				, ichi
				, ichis
				, ichie
				, "A0100"
		);
		// Every dialog is shown through the platform fragment manager under the same tag,
		// "message".
		con8.show(getFragmentManager()
				, "message");
  }
  private void showSougou2Dialog(Button SougouButton) {
		String ti01 = getString(R.string.aruto2);
		String ichi = getString(R.string.sougou2);
		String ichis = getString(R.string.next);
		String ichie = getString(R.string.buck);
		ConfirmDialog con8
				= new ConfirmDialog(
				ti01
				, ichi
				, ichis
				, ichie
				, "A0101"
		);
		con8.show(getFragmentManager()
				, "message");
  }
  private void showIchiDialog(Button SougouButton) {
		String ti01 = getString(R.string.ichi);
		String ichi = getString(R.string.ichiaruto);
		String ichis = getString(R.string.next);
		String ichie = getString(R.string.buck);
		ConfirmDialog con8
				= new ConfirmDialog(
				ti01
				, ichi
				, ichis
				, ichie
				, "A0500"
		);
		con8.show(getFragmentManager()
				, "message");
  }
  private void showPcynDialog(Button SougouButton) {
		String ti01 = getString(R.string.pcyn);
		String ichi = getString(R.string.messege002);
		String ichis = getString(R.string.next);
		String ichie = getString(R.string.buck);
		// The pcyn options are the only ones that write files: both set these two files to "1"
		// before their dialog is shown.
		writeFile(pcynnowFile, "1");
		writeFile(pcynnownoFile, "1");

		ConfirmDialog con8
				= new ConfirmDialog(
				ti01
				, ichi
				, ichis
				, ichie
				, "A0200"
		);
		con8.show(getFragmentManager()
				, "message");
  }
  private void showPcyn2Dialog(Button SougouButton) {
		String ti01 = getString(R.string.pcyn2);
		String ichi = getString(R.string.pcyn21);
		String ichis = getString(R.string.next);
		String ichie = getString(R.string.buck);
		// Same file writes as showPcynDialog; only the strings and the code A0201 differ.
		writeFile(pcynnowFile, "1");
		writeFile(pcynnownoFile, "1");

		ConfirmDialog con8
				= new ConfirmDialog(
				ti01
				, ichi
				, ichis
				, ichie
				, "A0201"
		);
		con8.show(getFragmentManager()
				, "message");
  }
  private void showSenDialog(Button SougouButton) {
		String ti01 = getString(R.string.sen);
		String ichi = getString(R.string.sen0);
		String ichis = getString(R.string.next);
		String ichie = getString(R.string.buck);
		ConfirmDialog con8
				= new ConfirmDialog(
				ti01
				, ichi
				, ichis
				, ichie
				, "A0300"
		);
		con8.show(getFragmentManager()
				, "message");
  }
  private void showUraDialog(Button SougouButton) {
		String ti01 = getString(R.string.uranai);
		String ichi = getString(R.string.uranaiaruto);
		String ichis = getString(R.string.next);
		String ichie = getString(R.string.buck);
		ConfirmDialog con8
				= new ConfirmDialog(
				ti01
				, ichi
				, ichis
				, ichie
				, "A0600"
		);
		con8.show(getFragmentManager()
				, "message");
  }

	private void goBack() {

		Intent intent = new Intent(this, Top2.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// スクリーンをメインの状態に
		this.setContentView(R.layout.set);

		// Each of the seven buttons maps one-to-one to its own show method, wired here once per
		// creation.
		sougouButton = (Button) findViewById(R.id.sougou);
		sougouButton
    .setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        	Button b = (Button)v;
			showSougouDialog(b);
        }
    });
		ichiButton = (Button) findViewById(R.id.ichi);
		ichiButton
    .setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        	Button b = (Button)v;
			showIchiDialog(b);
        }
    });
		sougou2Button = (Button) findViewById(R.id.sougou2);
		sougou2Button
    .setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        	Button b = (Button)v;
			showSougou2Dialog(b);
        }
    });
		pcynButton = (Button) findViewById(R.id.pcyn);
		pcynButton
    .setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        	Button b = (Button)v;
			showPcynDialog(b);
        }
    });
		pcyn2Button = (Button) findViewById(R.id.pcyn2);
		pcyn2Button
    .setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        	Button b = (Button)v;
			showPcyn2Dialog(b);
        }
    });
		senButton = (Button) findViewById(R.id.sen);
		senButton
    .setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        	Button b = (Button)v;
			showSenDialog(b);
        }
    });
		uraButton = (Button) findViewById(R.id.ura);
		uraButton
    .setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        	Button b = (Button)v;
			showUraDialog(b);
        }
    });
	}

	@Override
	public boolean onKeyDown(int keyCode,
							KeyEvent event) {
		// Back is routed through goBack before the superclass sees the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

}
