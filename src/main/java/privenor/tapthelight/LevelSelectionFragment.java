/*
 * Shows the level picker as a fragment and starts a game at the chosen grid size. Its view is
 * built once in onCreateView. The header and the buttons' pressed state take their colors from the
 * default shared preferences, with built-in fallbacks. Each of the four buttons starts
 * GameActivity with a fixed "grid_size" extra, from 2 for easy up to 5 for world class. The host
 * activity is bound to the listener interface in onAttach and released in onDetach.
 */
package privenor.tapthelight;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Fragment selecting level.
 */
public class LevelSelectionFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached to its host.
     */
    private OnFragmentInteractionListener mListener;
    private final String TAG = "LevelSelectionFragment";

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @param param1 Parameter 1 (unused).
     * @param param2 Parameter 2 (unused).
     * @return A new instance of fragment LevelSelectionFragment.
     */
    public static LevelSelectionFragment newInstance(String param1, String param2) {
        LevelSelectionFragment fragment = new LevelSelectionFragment();

        // The bundle holds no entries, so getArguments later returns an empty bundle rather than
        // null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public LevelSelectionFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creating view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_level_selection, container, false);

        // The preferences come from the inflated view's context. Each color lookup below falls
        // back to its literal when the key has never been written.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(v.getContext());

        final int colorDef =  getResources().getColor(R.color.game_inactive );
        final int colorUi =sharedPref.getInt("lights_color",0xFFFF4444);
        final int colorUiHover = sharedPref.getInt("lights_hover_color",0xFFD43B3B);

        final TextView splashHeader=(TextView) v.findViewById(R.id.levelSelectHeader);
        splashHeader.setBackgroundColor(colorUi);

        /**
         * Set hovered colors for all buttons
         */
        final int[] buttonIds = {R.id.levelEasy, R.id.levelHard, R.id.levelExpert, R.id.levelWorldClass};
        // Each id must exist in the inflated layout. Otherwise findViewById returns null and the
        // listener call on it throws.
        for (int i = 0; i < buttonIds.length; i++) {
            Button button = (Button) v.findViewById(buttonIds[i]);
            button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // On release or cancel the button goes back to the inactive resource color,
                        // not the stored light color.
                        v.setBackgroundColor(colorDef);
                    } else {
                        v.setBackgroundColor(colorUiHover);
                    }
                    // Returning false leaves the touch unconsumed, so the click listeners set
                    // below still receive the tap after the color change.
                    return false;
                }
            });
        }

        final Button easyButton = (Button) v.findViewById(R.id.levelEasy);
        final Button hardButton = (Button) v.findViewById(R.id.levelHard);
        final Button expertButton = (Button) v.findViewById(R.id.levelExpert);
        final Button worldClassButton = (Button) v.findViewById(R.id.levelWorldClass);

        /**
         * Set listeners for buttons so that they can call new intent.
         */
        easyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent gameActivityIntent = new Intent(v.getContext(), GameActivity.class);
            // GameFinish reads this same "grid_size" extra, defaulting to 2, and passes it back to
            // GameActivity on retry, so a retry keeps the chosen level.
            gameActivityIntent.putExtra("grid_size",2);
                startActivity(gameActivityIntent);
                // Called right after startActivity so the slide animations apply to this
                // transition. getActivity is non-null here because the click can only arrive while
                // the view is attached.
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        hardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gameActivityIntent = new Intent(v.getContext(), GameActivity.class);
                // This and the two handlers below differ from the easy one only in the grid size
                // they send: 3, 4 and 5.
                gameActivityIntent.putExtra("grid_size",3);
                startActivity(gameActivityIntent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        expertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gameActivityIntent = new Intent(v.getContext(), GameActivity.class);
                gameActivityIntent.putExtra("grid_size",4);
                startActivity(gameActivityIntent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        worldClassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gameActivityIntent = new Intent(v.getContext(), GameActivity.class);
                gameActivityIntent.putExtra("grid_size",5);
                startActivity(gameActivityIntent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        return v;
    }


    public void onClick(View v) {

    }

    /**
     * Forwards the uri only while a host is attached. After onDetach the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface fails here at attach time, with a message
        // naming that activity, rather than later at first use.
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps onButtonPressed from reaching an activity the fragment has
        // left.
        mListener = null;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
