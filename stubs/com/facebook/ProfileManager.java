// Stand-in for the Facebook SDK's profile manager: {@code Companion.getInstance()} is the one
// instance, holding the current profile (null until a profile is known).
package com.facebook;

public final class ProfileManager {
    public static final Companion Companion = new Companion();
    private static final ProfileManager instance = new ProfileManager();

    private Object currentProfile;

    public Object getCurrentProfile() {
        return currentProfile;
    }

    public void setCurrentProfile(Object profile) {
        this.currentProfile = profile;
    }

    public static final class Companion {
        public ProfileManager getInstance() {
            return instance;
        }
    }
}
