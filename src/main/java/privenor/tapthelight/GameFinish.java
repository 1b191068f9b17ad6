package privenor.tapthelight;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

/**
 * Results screen shown after a round. It reads the grid size and tap count passed in its Intent,
 * offers a retry at the same grid size, and sends Back to the splash screen.
 */
public class GameFinish extends Activity {

    private Activity gameFinishActivity;
    private CountDownTimerPausable adTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_finish);
        gameFinishActivity = this;

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        //launch the ad cache
        boolean adsEnabled= sharedPref.getBoolean("ads_enabled",true);
        if(adsEnabled) {
            AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
            AdBuddiz.cacheAds(this);

            // Waits about one second before showing the ad, giving the cache started above time to
            // load. The tick callback does nothing. Leaving the screen sooner cancels it.
            adTimer = new CountDownTimerPausable(1000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    AdBuddiz.showAd(gameFinishActivity);
                }
            }.start();
        }



        final TextView tapsReached = (TextView) findViewById(R.id.tapsReached);

        Intent callingIntent = getIntent();
        // Defaults to 2, the easy grid, when no size was passed. The retry button passes the same
        // value on, so the grid size carries over from round to round.
        final int levelSize = callingIntent.getIntExtra("grid_size", 2);
        final int tapCount = callingIntent.getIntExtra("tapCount", 0);


        tapsReached.setText(tapCount + "");


        int inactiveColor = getResources().getColor(R.color.game_inactive);

        // Falls back to the built-in red pair when the player has not stored colors. The same keys
        // and defaults are read in LevelSelectionFragment, so both screens match.
        final int colorUi =sharedPref.getInt("lights_color",0xFFFF4444);
        final int colorUiHover = sharedPref.getInt("lights_hover_color",0xFFD43B3B);



        final Button retryButton = (Button) findViewById(R.id.retryGame);
        retryButton.setBackgroundColor(colorUi);
        retryButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any event other than ACTION_UP or ACTION_CANCEL, moves included, shows the hover
                // color. Returning false lets the click listener still fire.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setBackgroundColor(colorUi);
                } else {
                    v.setBackgroundColor(colorUiHover);
                }
                return false;
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startGame = new Intent(getApplicationContext(), GameActivity.class);
                startGame.putExtra("grid_size", levelSize);
                startActivity(startGame);
                // Finishing here keeps the results screen out of the back stack, so Back from the
                // new game does not return to an old score.
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.game_finish, menu);
        return true;
    }

    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onBackPressed() {
        // CLEAR_TOP clears the activities above an existing splash screen instead of stacking a
        // second one.
        Intent intent = new Intent(this, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

}
