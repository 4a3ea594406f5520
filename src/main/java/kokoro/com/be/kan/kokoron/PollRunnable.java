package kokoro.com.be.kan.kokoron;

class PollRunnable implements Runnable{
	final PollTask pt;
	
	PollRunnable(PollTask pt7){
		pt = pt7;
	}
	@Override
	public void run() {
	    // ここでUIに触れる.
		
		// 再読み込み回数が上限を超えたら監視を止める
		if(pt.cnt2a>10000) {
			// cancel only stops future ticks; this run still checks links and may reload.
			pt.cancel();
		}
		pt.wo.checkClip();
		// 停止指示があれば監視を止める
		if(!pt.wo.pollOK2) {
			pt.cancel();
		}
		// Once one is cleared, reloading is skipped for two ticks, about 8 s, until both flags are
		// true again.
		if(pt.wo.one == pt.wo.two && pt.wo.one) {
    		pt.wo.webView.loadUrl(pt.wo.url + pt.wo.readFile("kuni.txt").replace("\n", "") + "/" + pt.wo.url3);

    		pt.wo.webView.getSettings().setJavaScriptEnabled(true);
			pt.cnt2a++;
		System.out.println("1 = " + pt.wo.one + ",2 = " + pt.wo.two);

		pt.wo.two = true;
		}else{
			pt.wo.two = pt.wo.one;
			pt.wo.one = true;
		}

	}

}
