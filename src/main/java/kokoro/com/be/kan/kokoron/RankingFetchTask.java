package kokoro.com.be.kan.kokoron;

/**
 * Posts payload, a new test's ranking entry (its id, countryCode, tagW, 1000, tagBr), to
 * rankingadd.php under the region path, where the server adds it to the region's ranking.txt.
 */
public class RankingFetchTask extends QuestionPostTask {

    RankingFetchTask(String roomId) {
        super(roomId);
        endpoint = "rankingadd.php";
    }
}
