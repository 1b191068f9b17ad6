// Stand-in for Play games services' achievements: the unlocked ids are kept in memory.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashSet;
import java.util.Set;

public class Achievements {

    /** The achievement ids unlocked so far. */
    public final Set<String> unlocked = new LinkedHashSet<>();

    public void unlock(final GoogleApiClient client, final String id) {
        unlocked.add(id);
    }
}
