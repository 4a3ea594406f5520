/*
 * Performs one refresh tick for InfomePanel on the handler's thread. It checks for a linked
 * screen, reloads the page built from sUrl, kuni.txt and ikisaki, and counts the tick. cancel()
 * stops only later ticks, so a tick that cancels still reloads.
 */
package kokoro.com.be.kan.kokoron;

class RefreshRunnable implements Runnable{
    final RefreshTask task;
    RefreshRunnable(RefreshTask task) { this.task = task; }
    public void run(){
        // 回数が上限を超えたら止める
        if(task.ticks > 10000){
            task.cancel();
        }
        task.panel.loadClipLinks();

        // リフレッシュの判断
        if(!task.panel.autoReload){
            // リロード処理を止める
            task.cancel();
        }

        task.panel.webView.loadUrl(task.panel.sUrl+task.panel.readFile("kuni.txt").replace("\n","")+"/"+task.panel.ikisaki);

        task.panel.webView.getSettings().setJavaScriptEnabled(true);

        // カウンターを繰り上げる
        task.ticks ++;
    }
}
