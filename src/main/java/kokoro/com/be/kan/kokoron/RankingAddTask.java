package kokoro.com.be.kan.kokoron;

/**
 * Posts payload, the whole ranking with one count raised by a vote, to ranking.php under the
 * region path, where the server stores it as the region's ranking.txt.
 */
public class RankingAddTask extends QuestionPostTask {

    RankingAddTask(String roomId) {
        super(roomId);
        endpoint = "ranking.php";
    }
}
