package kokoro.com.be.kan.kokoron;

/**
 * Posts body, a month file's name and its list with one record taken out, to dell.php under the
 * region path (roomId), where the server overwrites that month's file with the list.
 */
public class DellPostTask extends QuestionPostTask {
    String body = "";

    interface DellResultListener extends ResultCallback {
    }

    DellPostTask() {
        super("");
        endpoint = "dell.php";
    }

    @Override
    protected String doInBackground(String... params) {
        payload = body;
        return super.doInBackground(params);
    }
}
