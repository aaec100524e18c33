package d.d.a.a.m;

/**
 * Where the updater looks up the newest version.
 */
public enum d_2 {
    // The Play Store details page of the app's package.
    GOOGLE_PLAY
}
