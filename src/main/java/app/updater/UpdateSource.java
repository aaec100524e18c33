package app.updater;

/**
 * Where the updater looks up the newest version.
 */
public enum UpdateSource {
    // The Play Store details page of the app's package.
    GOOGLE_PLAY
}
