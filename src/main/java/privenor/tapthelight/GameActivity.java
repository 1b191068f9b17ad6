/*
 * Runs one round of a tap-the-lit-button game on a grid of 4, 9, 12 or 15 buttons, chosen by the
 * "grid_size" extra, against a countdown that starts at 60000 ms. Exactly one button is lit at a
 * time: its GameButtonTag holds its own index, every other tag holds -1, and one shared click
 * listener reads the tag to tell a hit from a miss. The tap count lives only in the tapCount
 * TextView, which the click listener, onTick and onFinish all parse back. A round ends by timeout
 * or a miss, which both open GameFinish, or by reaching the "taps_to_reach" preference, which
 * opens GameWonActivity; every ending counts one game on the times-played leaderboard through
 * incrementLeaderBoardScore. The Play Games client is built in onStart, connected only when the
 * "gplus_enabled" preference is true, and disconnected in onStop; achievement and leaderboard
 * calls are skipped while it is not connected.
 */
package privenor.tapthelight;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class GameActivity extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    private static final String TAG = "SplashScreenActivity";
    /**
     * Bundle key under which mIsInResolution survives activity recreation, so a resolution already
     * under way is not started a second time.
     */
    private static final String KEY_IN_RESOLUTION = "is_in_resolution";
    protected static final int REQUEST_CODE_RESOLUTION = 1;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set when a Play services resolution activity is launched and cleared by retryConnecting;
     * onConnectionFailed checks it so that resolution activities do not stack.
     */
    private boolean mIsInResolution;
    private static final int REQUEST_LEADERBOARD = 1337;
    /**
     * Preferences key for the lifetime count of won rounds, which gates the "awesome" achievement.
     */
    private static final String KEY_PREF_WINNED_GAMES = "winned_games";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IN_RESOLUTION, mIsInResolution);
    }

    private Context      gameActivityContext;
    /**
     * Shared by the callbacks built in onCreate, the lifecycle methods and the back dialog;
     * onPause pauses it and onResume calls start on it again.
     */
    private CountDownTimerPausable countDownTimer;
    private final String APP_TAG          = "GameActivity";
    /**
     * Duration in milliseconds of every fade between the inactive color and the light color.
     */
    private final int    TRANSITION_TIME  = 150;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra picks both the layout and the button IDs: 2 gives 4 buttons, 3 gives 9, 4
        // gives 12 and 5 gives 15. It defaults to 2 and is forwarded to whichever screen ends the
        // round.
        final int levelSize = getIntent().getIntExtra("grid_size", 2);
        int[] buttonList = { 0 };
        switch (levelSize) {
            case 2: setContentView(R.layout.activity_game_easy);
                    buttonList = new int[] { R.id.game_button_0, R.id.game_button_1, R.id.game_button_2, R.id.game_button_3 };
                    break;
            case 3: setContentView(R.layout.activity_game_hard);
                    buttonList = new int[] { R.id.game_button_0, R.id.game_button_1, R.id.game_button_2,
                            R.id.game_button_3, R.id.game_button_4, R.id.game_button_5, R.id.game_button_6,
                            R.id.game_button_7, R.id.game_button_8 };
                    break;
            case 4: setContentView(R.layout.activity_game_expert);
                    buttonList = new int[] { R.id.game_button_0, R.id.game_button_1, R.id.game_button_2,
                            R.id.game_button_3, R.id.game_button_4, R.id.game_button_5, R.id.game_button_6,
                            R.id.game_button_7, R.id.game_button_8, R.id.game_button_9, R.id.game_button_10,
                            R.id.game_button_11 };
                    break;
            case 5: setContentView(R.layout.activity_game_worldclass);
                    buttonList = new int[] { R.id.game_button_0, R.id.game_button_1, R.id.game_button_2,
                            R.id.game_button_3, R.id.game_button_4, R.id.game_button_5, R.id.game_button_6,
                            R.id.game_button_7, R.id.game_button_8, R.id.game_button_9, R.id.game_button_10,
                            R.id.game_button_11, R.id.game_button_12, R.id.game_button_13,
                            R.id.game_button_14 };
                    break;
        }
        // Copied into a final variable so that the anonymous click listener can capture it.
        final int[] buttonIds = buttonList;
        if (savedInstanceState != null) {
            // Restores the resolution flag after recreation; see KEY_IN_RESOLUTION.
            mIsInResolution = savedInstanceState.getBoolean(KEY_IN_RESOLUTION,
                    false);
        }
        gameActivityContext = this;
        final SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(this);
        final boolean adsEnabled    = sharedPref.getBoolean("ads_enabled", true);
        // Stored as a string preference and parsed here, so a value that is not an integer makes
        // parseInt throw NumberFormatException out of onCreate.
        final int     tapsToReach   = Integer.parseInt(sharedPref.getString("taps_to_reach", "100"));
        final int     winnedGames   = sharedPref.getInt(KEY_PREF_WINNED_GAMES, -1);
        // Seeds the win counter with 0 on first use, so the first win recorded by the click
        // listener stores 1 rather than 0.
        if (winnedGames == -1) {
            final SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(KEY_PREF_WINNED_GAMES, 0);
            editor.commit();
        }
        final TextView tapCount = (TextView) findViewById(R.id.tapCount);
        final AdView   adView   = (AdView) this.findViewById(R.id.adView);
        Log.i(APP_TAG, "Ads enabled? = " + adsEnabled);
        // With ads disabled the banner is made INVISIBLE, which hides it but still keeps its space
        // in the layout.
        if (adsEnabled) {
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.INVISIBLE);
        }
        final TextView timeLeft = (TextView) findViewById(R.id.time);
        // The 60000 passed here is the starting remaining time that the second thresholds in
        // onTick are measured against; start() runs the countdown right away.
        countDownTimer = new CountDownTimerPausable(60000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // The remaining millis are loaded into a UTC Time as if they were an epoch
                // timestamp, so that "%M:%S" shows them as a countdown in any time zone. For
                // example, 45000 ms displays as 00:45.
                final Time time = new Time(Time.TIMEZONE_UTC);
                time.set(millisUntilFinished);
                // Integer division floors, so 55999 ms counts as 55 seconds.
                final long secondsUntilFinished = millisUntilFinished / 1000;
                final int taps = Integer.parseInt(tapCount.getText().toString());
                if (mGoogleApiClient.isConnected()) {
                    // With 60 seconds at the start, 55 or more seconds left means at most 5
                    // seconds have been played, so this unlocks for 5 taps in the first 5 seconds;
                    // the next check needs 30 taps in the first 15 seconds.
                    if (secondsUntilFinished >= 55 && taps >= 5) {
                        Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_5in5));
                    }
                    if (secondsUntilFinished >= 45 && taps >= 30) {
                        Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_30in15));
                    }
                }
                timeLeft.setText(time.format("%M:%S"));
            }

            @Override
            public void onFinish() {
                timeLeft.setText("00:00");
                // A timeout opens GameFinish with the parsed tap count and the grid size, the same
                // way a miss does.
                final Intent intent = new Intent(gameActivityContext, GameFinish.class);
                intent.putExtra("tapCount", Integer.parseInt(tapCount.getText().toString()));
                intent.putExtra("grid_size", levelSize);
                startActivity(intent);
                // finish removes this round from the back stack, so pressing back on the result
                // screen does not return to it.
                finish();
                incrementLeaderBoardScore();
                // Called right after startActivity and finish so that the slide animations apply
                // to this transition.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }.start();
        final int lastButtonIndex = buttonIds.length - 1;
        int lightsPosition;
        // Picks the first lit button. On the 4-button grid, index 0 gets a 70% chance; otherwise
        // ceil(random * lastButtonIndex) is used, e.g. 0.4 * 8 = 3.2 rounds up to index 4 on the
        // 9-button grid.
        if (Math.random() < 0.7 && buttonIds.length == 4) {
            lightsPosition = 0;
        } else {
            lightsPosition = (int) Math.ceil(Math.random() * lastButtonIndex);
        }
        final int colorInactive = getResources().getColor(R.color.game_inactive);
        // Light colors are ARGB int preferences, falling back to the given constants when unset.
        final int colorUi       = sharedPref.getInt("lights_color",       0xFFFF4444);
        final int colorHover    = sharedPref.getInt("lights_hover_color", 0xFFD43B3B);

        // Set inactive colors and tags.
        for (int i = 0; i < buttonIds.length; i++) {
            final Button gameButton = (Button) findViewById(buttonIds[i]);
            // Every button starts with state -1; only the lit one is retagged with its own index,
            // after its fade-in starts.
            gameButton.setTag(new GameButtonTag(-1));
            if (i == lightsPosition) {
                final Integer colorFrom = getResources().getColor(R.color.game_inactive);
                final Integer colorTo   = colorUi;
                // ArgbEvaluator interpolates each color channel, so the lit button fades from the
                // inactive color to the light color over TRANSITION_TIME.
                final ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.setDuration(TRANSITION_TIME);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        gameButton.setBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                colorAnimation.start();
                gameButton.setTag(new GameButtonTag(lightsPosition));
            }
        }
        // Set the actual game logic to each button. It works as follows:
        // Each button's tag holds a GameButtonTag. The lit button's state is its own index,
        // every other button has a state of -1, which means inactive.
        // On every button click, the pressed button checks its tag. If it is lit, it is
        // switched off, the tap count goes up and a new random button is lit.
        // Pressing an inactive button ends the game.
        final View.OnClickListener gameButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Every button gets its tag in the loop above before any listener is attached, so
                // a click always finds a GameButtonTag here.
                final GameButtonTag buttonTag = (GameButtonTag) v.getTag();
                // Only the lit button has a non-negative state, and that state is its own index;
                // it is reused below to keep the same button from lighting again.
                if (buttonTag.state > -1) {
                    final GameButtonTag disTag = new GameButtonTag(-1);
                    v.setTag(disTag);
                    Integer colorFrom = colorUi;
                    final Integer colorTo = getResources().getColor(R.color.game_inactive);
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(TRANSITION_TIME);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            v.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }
                    });
                    colorAnimation.start();
                    // The count is kept only as TextView text, so it is parsed, incremented and
                    // written back, e.g. "41" becomes "42".
                    int oldCount = Integer.parseInt(tapCount.getText().toString());
                    oldCount++;
                    tapCount.setText("" + oldCount);
                    // Exact match against tapsToReach (default 100): the round is won on the tap
                    // that brings the count to that value.
                    if (oldCount == tapsToReach) {
                        // Reads the current stored count, which onCreate seeded to 0, so the third
                        // win stores 3 and unlocks the achievement below when connected.
                        int gamesWon = sharedPref.getInt(KEY_PREF_WINNED_GAMES, -1);
                        gamesWon++;
                        final SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putInt(KEY_PREF_WINNED_GAMES, gamesWon);
                        // commit writes synchronously, so the new count is stored before the next
                        // screen starts.
                        editor.commit();
                        if (gamesWon >= 3 && mGoogleApiClient.isConnected()) {
                            Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_awesome));
                        }
                        final Intent intent = new Intent(getApplicationContext(), GameWonActivity.class);
                        intent.putExtra("tapCount", oldCount);
                        // Passes the remaining time from the timer's millisRemaining before cancel
                        // is called on it.
                        intent.putExtra("gameTime", countDownTimer.millisRemaining);
                        intent.putExtra("grid_size", levelSize);
                        startActivity(intent);
                        countDownTimer.cancel();
                        finish();
                        incrementLeaderBoardScore();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }

                    // The same pick as in onCreate, drawn again for the next light.
                    int lightsPosition;
                    if (Math.random() < 0.7 && buttonIds.length == 4) {
                        lightsPosition = 0;
                    } else {
                        lightsPosition = (int) Math.ceil(Math.random() * lastButtonIndex);
                    }
                    // Make sure we don't get the same number again.
                    if (lightsPosition == buttonTag.state) {
                        if (lightsPosition < lastButtonIndex) {
                            lightsPosition++;
                        } else {
                            if (lightsPosition == 0) {
                               lightsPosition++;
                            } else {
                               lightsPosition--;
                            }
                        }
                        if (buttonTag.state == 0) {
                            lightsPosition = 2;
                        }
                    }
                    // Set inactive colors and tags.
                    for (int i = 0; i < buttonIds.length; i++) {
                        final Button gameButton = (Button) findViewById(buttonIds[i]);
                        gameButton.setTag(new GameButtonTag(-1));
                        if (i == lightsPosition) {
                            colorFrom = getResources().getColor(R.color.game_inactive);
                            colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorUi);
                            colorAnimation.setDuration(TRANSITION_TIME);
                            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animator) {
                                    gameButton.setBackgroundColor((Integer) animator.getAnimatedValue());
                                }
                            });
                            colorAnimation.start();
                            gameButton.setTag(new GameButtonTag(lightsPosition));
                        }
                    }
                } else {
                    // Tapping an unlit button is a miss and ends the round like a timeout, but
                    // here the timer is also cancelled.
                    final Intent intent = new Intent(gameActivityContext, GameFinish.class);
                    intent.putExtra("tapCount", Integer.parseInt(tapCount.getText().toString()));
                    intent.putExtra("grid_size", levelSize);
                    startActivity(intent);
                    countDownTimer.cancel();
                    incrementLeaderBoardScore();
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        };
        // Set the click listener to all buttons
        for (int i = 0; i < buttonIds.length; i++) {
            final Button gameButton = (Button) findViewById(buttonIds[i]);
            gameButton.setOnClickListener(gameButtonClickListener);
        }
    }

    /**
     * Counts one played game. It loads the player's all-time public score on the times-played
     * leaderboard asynchronously, unlocks every tier whose threshold the old score meets, then
     * submits the old score plus one. For example, an old score of 29 unlocks novice and beginner
     * and submits 30; intermediate is unlocked only when a later game reads 30. Does nothing while
     * the client is not connected.
     */
    private void incrementLeaderBoardScore() {
        if (mGoogleApiClient.isConnected()) {
            try {
                final PendingResult<Leaderboards.LoadPlayerScoreResult> result = Games.Leaderboards
                        .loadCurrentPlayerLeaderboardScore(mGoogleApiClient, getString(R.string.leaderboard_timesplayed),
                                LeaderboardVariant.TIME_SPAN_ALL_TIME,
                                LeaderboardVariant.COLLECTION_PUBLIC);
                result.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(final Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                        if (isScoreResultValid(loadPlayerScoreResult)) {
                            final long score = loadPlayerScoreResult.getScore() == null ? 0
                                    : loadPlayerScoreResult.getScore().getRawScore();
                            if (score > 0) {
                                Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_novice));
                            }
                            if (score >= 10) {
                                Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_beginner));
                            }
                            if (score >= 30) {
                                Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_intermediate));
                            }
                            if (score >= 100) {
                                Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_advanced));
                            }
                            if (score >= 200) {
                                Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_expert));
                            }
                            if (score >= 500) {
                                Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_worldclass));
                            }
                            Games.Leaderboards.submitScore(mGoogleApiClient,
                                    getString(R.string.leaderboard_timesplayed), score + 1);
                        }
                    }
                });
            } catch (NullPointerException e) {
                // Catches a NullPointerException thrown while requesting the load or registering
                // the callback; the callback itself runs later, outside this try.
                Log.e(TAG, "NPE: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Any status other than STATUS_OK skips both the unlocks and the submit, so that game is not
     * counted.
     */
    private boolean isScoreResultValid(final Leaderboards.LoadPlayerScoreResult scoreResult) {
        // A player with no score on the board yet has a null score, which counts as 0 above.
        return scoreResult != null && scoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK;
    }

    /**
     * Game buttons have their own listener, so this activity-level handler does nothing.
     */
    @Override
    public void onClick(final View view) {
    }

    /**
    * Called when the {@link com.google.android.gms.common.api.GoogleApiClient} was successfully connected.
    */
    @Override
    public void onConnected(final Bundle connectionHint) {
        Log.i(TAG, "GoogleApiClient connected");
    }

    /**
    * Called when the {@link com.google.android.gms.common.api.GoogleApiClient} was suspended (like losing connection
    * temporarily).
    */
    @Override
    public void onConnectionSuspended(final int cause) {
        Log.i(TAG, "GoogleApiClient connection suspended");
        // Reconnects through retryConnecting, which connects only when the client is neither
        // connecting nor connected.
        retryConnecting();
    }

    /**
    * Called when the {@link com.google.android.gms.common.api.GoogleApiClient} was NOT successfully connected.
    */
    @Override
    public void onConnectionFailed(final ConnectionResult result) {
        Log.i(TAG, "GoogleApiClient connection failed: " + result.toString());
        // Without a resolution, the error dialog is shown with request code 0, and cancelling it
        // retries the connection.
        if (!result.hasResolution()) {
            // Show a dialog using GooglePlayServicesUtil.getErrorDialog()
            // For simplicity we won't attempt to auto-resolve anything in case of an error.
            // However, getting the error dialog will help find any error and understand what's going on.
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
                    this, 0, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(final DialogInterface dialog) {
                            retryConnecting();
                        }
                    }).show();
        }
        else if (!mIsInResolution) {
           mIsInResolution = true;
           try {
              result.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
           } catch (IntentSender.SendIntentException e) {
              Log.e(TAG, "Exception while starting resolution activity", e);
              // If the resolution cannot be launched, connecting is retried at once, which also
              // clears the flag.
              retryConnecting();
           }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        switch (requestCode) {
            case REQUEST_CODE_RESOLUTION:
                // Retries after the resolution activity returns, whatever the responseCode; other
                // request codes are ignored.
                retryConnecting();
                break;
        }
    }
    /**
    * Starts connecting the GoogleApiClient again unless it is already connecting or connected.
    */
    private void retryConnecting() {
        // Cleared first so that a later failure can launch a new resolution.
        mIsInResolution = false;
        if (!mGoogleApiClient.isConnecting() &&
            !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the start call in onResume; the back dialog uses the same pause and start
        // pair.
        countDownTimer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        countDownTimer.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
        // The client is built once and kept across stop and start; onStop only disconnects it.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Games.API)
                    .addScope(Games.SCOPE_GAMES)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
        }
        final SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Play Games is opt-in through "gplus_enabled" (default false); when it is off, the client
        // is never connected here, so every achievement and leaderboard call in this activity is
        // skipped.
        final boolean gPlusServices = sharedPref.getBoolean("gplus_enabled", false);
        if (gPlusServices && !mGoogleApiClient.isConnected()) {
            Log.i(TAG, "Connecting GPlus Services!");
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with activityStart in onStart for analytics tracking.
        EasyTracker.getInstance(this).activityStop(this);
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        final int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The countdown is paused while the dialog is up. The "no" button or cancelling the
        // dialog resumes it.
        countDownTimer.pause();
        new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(getString(R.string.back_title))
            .setMessage(getString(R.string.back_question))
            .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // CLEAR_TOP brings back an existing SplashScreen in the task and closes the
                    // activities above it.
                    final Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    countDownTimer.start();
                    countDownTimer.cancel();
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
        }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                countDownTimer.start();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                countDownTimer.start();
            }
        }).show();
    }
}
