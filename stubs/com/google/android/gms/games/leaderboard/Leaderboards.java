// Stand-in for Play games services' leaderboards: the player's score on each board is kept in
// memory; a board with no score yet answers a null score.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

    /** The player's raw score on each board, by board id. */
    public final Map<String, Long> scores = new HashMap<>();

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(final GoogleApiClient client,
            final String leaderboardId, final int span, final int leaderboardCollection) {
        return new PendingResult<>(new LoadPlayerScoreResult(scores.get(leaderboardId)));
    }

    public void submitScore(final GoogleApiClient client, final String leaderboardId, final long score) {
        // Keeps the latest score even if lower, unlike Play games services, which keeps the
        // player's best.
        scores.put(leaderboardId, score);
    }

    public static class LoadPlayerScoreResult {
        private final Score score;

        LoadPlayerScoreResult(final Long rawScore) {
            this.score = rawScore == null ? null : new Score(rawScore);
        }

        public Status getStatus() {
            return new Status(GamesStatusCodes.STATUS_OK);
        }

        public Score getScore() {
            return score;
        }
    }

    public static class Score {
        private final long rawScore;

        Score(final long rawScore) {
            this.rawScore = rawScore;
        }

        public long getRawScore() {
            return rawScore;
        }
    }
}
