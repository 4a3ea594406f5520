package kokoro.com.be.kan.kokoron;

class PollRunnable implements Runnable{
	final PollTask task;
	
	PollRunnable(PollTask task){
		this.task = task;
	}
	@Override
	public void run() {
	    // ここでUIに触れる.
		
		// 再読み込み回数が上限を超えたら監視を止める
		if(task.reloadCount>10000) {
			// cancel only stops future ticks; this run still checks links and may reload.
			task.cancel();
		}
		task.webOpen.checkClip();
		// 停止指示があれば監視を止める
		if(!task.webOpen.polling) {
			task.cancel();
		}
		// Once untouched is cleared, reloading is skipped for two ticks, about 8 s, until both flags
		// are true again.
		if(task.webOpen.untouched == task.webOpen.untouchedBefore && task.webOpen.untouched) {
    		task.webOpen.webView.loadUrl(task.webOpen.url + task.webOpen.readFile("kuni.txt").replace("\n", "") + "/" + task.webOpen.roomPage);

    		task.webOpen.webView.getSettings().setJavaScriptEnabled(true);
			task.reloadCount++;
		System.out.println("1 = " + task.webOpen.untouched + ",2 = " + task.webOpen.untouchedBefore);

		task.webOpen.untouchedBefore = true;
		}else{
			task.webOpen.untouchedBefore = task.webOpen.untouched;
			task.webOpen.untouched = true;
		}

	}

}
