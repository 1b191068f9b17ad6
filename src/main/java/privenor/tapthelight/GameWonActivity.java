package privenor.tapthelight;

import android.os.Bundle;
import android.text.format.Time;
import android.widget.TextView;

/**
 * Results screen of a won round: GameFinish's taps, Retry and Back, with the time that was left,
 * shown as the game shows its clock.
 */
public class GameWonActivity extends GameFinish {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.won);
        // UTC keeps the zone offset out of a duration: a gameTime of 57000 shows "00:57" in any
        // zone.
        final Time time = new Time(Time.TIMEZONE_UTC);
        time.set(getIntent().getLongExtra("gameTime", 0));
        ((TextView) findViewById(R.id.wonTime)).setText(getString(R.string.time_left, time.format("%M:%S")));
    }
}
