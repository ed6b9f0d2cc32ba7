/*
 * Holds three unrelated jobs in one class: a string queue saved in SharedPreferences, a
 * video-player front end around PlayerCore, and the completion handler for a Firebase
 * credential-link Task. Each constructor gives the six shared fields its own meaning. Queue
 * methods lock on the ArrayDeque in store. Player methods cast target to PlayerCore and current to
 * the active Observer. onComplete casts owner to AuthHolder and target to DatabaseConnectListener.
 * Each method therefore only works on an instance built by the matching constructor.
 */
package app.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

import com.android.client.DatabaseConnectListener;
import com.android.client.FirebaseAuthError;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import auth.AuthHolder;
import auth.ReauthListener;

import authtask.EmailCredentialTask;

import builder.SourceBuilder;

import callbacks.RewardedAdCallback;

import engine.Durations;
import engine.MediaTimeline;
import engine.PlayerEngine;
import engine.PlayerListener;
import engine.Registry;
import engine.WindowInfo;

import events.Observer;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;

import logging.Logger;

import media.MediaInfoRegistry;
import media.track.TrackType;

import media.info.MediaInfo;
import mediainfo.MediaInfoEntry;

import app.metadata.MetadataListener;

import output.MetadataSink;

import platform.Constants;

import playback.PlaybackListener;

import player.PlayerCore;
import player.SeekResult;

import tasks.RefreshTask;

import tracks.TrackInfo;

import upstream.DataListener;

import videoview.Session;

// Shared holder: the meaning of each field depends on the constructor used.
public final class PlayerQueueController implements OnCompleteListener {
    /**
     * PlayerCore in player mode, SharedPreferences in queue mode, DatabaseConnectListener in auth
     * mode; the surface callbacks read it as PlayerCore.
     */
    public Object target;
    /**
     * In auth mode, allows one reauthentication when Firebase reports ERROR_REQUIRES_RECENT_LOGIN.
     * In queue mode, while true, removeFromQueue schedules no RefreshTask. The surface callbacks
     * start playback when it is true, and prepareReauth resets it to false.
     */
    public boolean reauthPending;
    /**
     * AuthHolder, or the RewardedAdCallback wired into PlayerCore as metadata listener and sink,
     * or the Executor that runs queue refresh tasks.
     */
    public final Object owner;
    /**
     * Password, or the application Context, or the queue item separator ",".
     */
    public final Object delimiter;
    /**
     * FirebaseUser, or the videoview Session handed to observers by prepareReauth, or the
     * ArrayDeque of queued items that also serves as the queue lock.
     */
    public final Object store;
    /**
     * Email, or the active Observer (null in player mode until setCurrentItem runs), or the
     * SharedPreferences key of the stored queue.
     */
    public Object current;

    /**
     * Auth mode: keeps email and password so onComplete can create an account when linking fails
     * with ERROR_USER_NOT_FOUND.
     */
    public PlayerQueueController(AuthHolder authHolder, DatabaseConnectListener databaseConnectListener, boolean reauthRequired, String email, String password, FirebaseUser firebaseUser) {
        this.owner = authHolder;
        this.target = databaseConnectListener;
        this.reauthPending = reauthRequired;
        this.current = email;
        this.delimiter = password;
        this.store = firebaseUser;
    }

    /**
     * Player mode: the callback is built from this before target exists, then set on the new
     * PlayerCore as both metadata listener and sink, and the player receives the application
     * Context rather than the given one.
     */
    public PlayerQueueController(Context context, Session session) {
        this.reauthPending = false;
        this.owner = new RewardedAdCallback(this, 5);
        this.delimiter = context.getApplicationContext();
        this.store = session;
        PlayerCore playerCore = new PlayerCore((Context) this.delimiter);
        this.target = playerCore;
        playerCore.metadataListener = (MetadataListener) this.owner;
        playerCore.metadataSink = (MetadataSink) this.owner;
        playerCore.setEnabled(true);
    }

    /**
     * Queue mode; the deque starts empty, and loadQueue is what fills it from preferences.
     */
    public PlayerQueueController(SharedPreferences sharedPreferences, Executor executor) {
        this.store = new ArrayDeque();
        this.reauthPending = false;
        this.target = sharedPreferences;
        this.current = "topic_operation_queue";
        this.delimiter = ",";
        this.owner = executor;
    }

    /**
     * Builds a queue-mode instance and fills it under the deque's lock. Splitting with limit -1
     * keeps trailing empty pieces, which are then dropped: "a,b," gives [a, b]. A stored value
     * without the delimiter, even a single item, leaves the queue empty.
     */
    public static PlayerQueueController loadQueue(SharedPreferences sharedPreferences, Executor executor) {
        PlayerQueueController playerQueueController = new PlayerQueueController(sharedPreferences, executor);
        synchronized (((ArrayDeque) playerQueueController.store)) {
            ((ArrayDeque) playerQueueController.store).clear();
            String string = ((SharedPreferences) playerQueueController.target).getString((String) playerQueueController.current, "");
            if (!TextUtils.isEmpty(string) && string.contains((String) playerQueueController.delimiter)) {
                String[] split = string.split((String) playerQueueController.delimiter, -1);
                if (split.length == 0) {
                    Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
                }
                for (String item : split) {
                    if (!TextUtils.isEmpty(item)) {
                        ((ArrayDeque) playerQueueController.store).add(item);
                    }
                }
            }
        }
        return playerQueueController;
    }

    /**
     * Merges the player's tracks per TrackType. Each renderer whose kind maps to a type (1 audio,
     * 2 video, 3 closed caption, 4 metadata, other kinds none) adds all its TrackGroups to one
     * TrackGroupArray for that type. Returns null when the engine's playback state is 1 and an
     * empty map when trackInfo is null. Types with no groups are left out. Example: renderer kinds
     * [2, 1, 1] give AUDIO with renderers 1 and 2's groups in that order, and VIDEO with renderer
     * 0's.
     */
    public final ArrayMap buildTrackGroups() {
        ArrayMap arrayMap;
        PlayerCore playerCore = (PlayerCore) this.target;
        if (playerCore.playerEngine.state.playbackState == 1) {
            arrayMap = null;
        } else {
            arrayMap = new ArrayMap();
            TrackInfo trackInfo = playerCore.trackSelector.trackInfo;
            if (trackInfo != null) {
                TrackType[] trackTypes = new TrackType[4];
                trackTypes[0] = TrackType.AUDIO;
                trackTypes[1] = TrackType.VIDEO;
                trackTypes[2] = TrackType.CLOSED_CAPTION;
                trackTypes[3] = TrackType.METADATA;
                for (TrackType trackType : trackTypes) {
                    ArrayList groups = new ArrayList();
                    ArrayList rendererIndices = new ArrayList();
                    int groupCount = 0;
                    int firstIndex = -1;
                    for (int rendererIndex = 0; rendererIndex < trackInfo.rendererCount; rendererIndex++) {
                        int rendererKind = trackInfo.rendererTypes[rendererIndex];
                        TrackType rendererType = rendererKind != 1 ? rendererKind != 2 ? rendererKind != 3 ? rendererKind != 4 ? null : TrackType.METADATA : TrackType.CLOSED_CAPTION : TrackType.VIDEO : TrackType.AUDIO;
                        if (trackType == rendererType) {
                            rendererIndices.add(Integer.valueOf(rendererIndex));
                            int total = groupCount + trackInfo.trackGroups[rendererIndex].c;
                            if (total > 0) {
                                if (firstIndex == -1) {
                                    firstIndex = rendererIndex;
                                }
                            } else {
                                groupCount = total;
                            }
                        }
                    }
                    // Indices were collected in ascending order, so the merged array keeps
                    // renderer order.
                    Iterator it = Collections.unmodifiableList(rendererIndices).iterator();
                    while (it.hasNext()) {
                        TrackGroupArray trackGroupArray = trackInfo.trackGroups[((Integer) it.next()).intValue()];
                        for (int groupIndex = 0; groupIndex < trackGroupArray.c; groupIndex++) {
                            groups.add(trackGroupArray.d[groupIndex]);
                        }
                    }
                    if (!groups.isEmpty()) {
                        arrayMap.put(trackType, new TrackGroupArray((TrackGroup[]) groups.toArray(new TrackGroup[groups.size()])));
                    }
                }
            }
        }
        return arrayMap;
    }

    /**
     * Playlist-wide position: the durations of all windows before the current one plus the
     * position inside the current window; returns 0 until the current Observer is prepared.
     * Example: earlier windows converting to 10000 and 20000 ms, current index 2, in-window
     * position 5000 gives 35000.
     */
    public final long getCurrentPositionMs() {
        long previousWindowsMs = 0L;
        if (!((Observer) this.current).prepared) {
            return 0L;
        }
        PlayerEngine playerEngine = ((PlayerCore) this.target).playerEngine;
        long position = playerEngine.currentPosition();
        MediaTimeline timeline = playerEngine.state.timeline;
        // Capping at windowCount - 1 keeps getWindow in range if the index runs past the timeline;
        // an empty timeline gives -1, so nothing is added.
        int min = Math.min(timeline.windowCount() - 1, playerEngine.currentWindowIndex());
        WindowInfo window = new WindowInfo();
        for (int i = 0; i < min; i++) {
            timeline.getWindow(i, window, false);
            previousWindowsMs += Durations.toMillis(window.durationUs);
        }
        return previousWindowsMs + position;
    }

    /**
     * The result depends only on whether the timeline has windows: null when it is empty,
     * otherwise a new SeekResult.
     */
    public final SeekResult prepareSeek() {
        boolean hasWindows;
        PlayerEngine playerEngine = ((PlayerCore) this.target).playerEngine;
        MediaTimeline timeline = playerEngine.state.timeline;
        if (!timeline.isEmpty()) {
            timeline.getWindow(playerEngine.currentWindowIndex(), new WindowInfo(), true);
            MediaTimeline timeline2 = playerEngine.state.timeline;
            if (!timeline2.isEmpty()) {
                int windowIndex = playerEngine.currentWindowIndex();
                int repeatMode = playerEngine.repeatMode;
                if (repeatMode == 1) {
                    repeatMode = 0;
                }
                if (repeatMode != 0) {
                    if (repeatMode != 1) {
                        if (repeatMode != 2) {
                            throw new IllegalStateException();
                        }
                        if (windowIndex == timeline2.firstWindowIndex() && !timeline2.isEmpty()) {
                            timeline2.windowCount();
                        }
                    }
                } else {
                    timeline2.firstWindowIndex();
                }
            }
            MediaTimeline timeline3 = playerEngine.state.timeline;
            if (!timeline3.isEmpty()) {
                int windowIndex = playerEngine.currentWindowIndex();
                int repeatMode = playerEngine.repeatMode;
                timeline3.nextWindowIndex(windowIndex, repeatMode == 1 ? 0 : repeatMode, false);
            }
            hasWindows = true;
        } else {
            hasWindows = false;
        }
        if (!hasWindows) {
            return null;
        } else {
            return new SeekResult();
        }
    }

    /**
     * Returns the oldest item without removing it, or null for an empty queue; it reads under the
     * same lock as loadQueue and removeFromQueue.
     */
    public final String peekQueueHead() {
        String head;
        synchronized (((ArrayDeque) this.store)) {
            head = (String) ((ArrayDeque) this.store).peek();
        }
        return head;
    }

    /**
     * Disables the player, drops its listeners and event-relay registration and forgets the
     * surface. It then releases the engine internals and clears every pending callback and message
     * from the engine's event handler.
     */
    public final void releasePlayer() {
        PlayerCore playerCore = (PlayerCore) this.target;
        playerCore.setEnabled(false);
        playerCore.listeners.clear();
        PlaybackListener listener = playerCore.playbackListener;
        if (listener != null)
            listener.unregister(playerCore.eventRelay);
        playerCore.surface = null;
        PlayerEngine playerEngine = playerCore.playerEngine;
        playerEngine.getClass();
        Integer.toHexString(System.identityHashCode(playerEngine));
        int sdkInt = Constants.sdkInt;
        HashSet registered = Registry.registered;
        synchronized (Registry.class) {
        }
        playerEngine.internal.release();
        playerEngine.eventHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Removes the first occurrence of item under the queue lock. Only when something was removed
     * and reauthPending is false is a RefreshTask handed to the executor. An absent item returns
     * false and schedules nothing.
     */
    public final boolean removeFromQueue(String item) {
        boolean removed;
        synchronized (((ArrayDeque) this.store)) {
            removed = ((ArrayDeque) this.store).remove(item);
            if (removed && !this.reauthPending) {
                ((Executor) this.owner).execute(new RefreshTask(this, 3));
            }
        }
        return removed;
    }

    /**
     * Detaches the previous Observer from both PlayerCore's listener set and its event relay. It
     * then stores the new one in current and attaches it to both, so the old Observer stops
     * receiving events by either route.
     */
    public final void setCurrentItem(Observer observer) {
        Object previous = this.current;
        if (((Observer) previous) != null) {
            PlayerCore playerCore = (PlayerCore) this.target;
            Observer previousObserver = (Observer) previous;
            if (previousObserver != null) {
                playerCore.listeners.remove(previousObserver);
            } else {
                playerCore.getClass();
            }
            PlayerCore relayOwner = (PlayerCore) this.target;
            Observer removedObserver = (Observer) this.current;
            relayOwner.eventRelay.observers.remove(removedObserver);
        }
        this.current = observer;
        PlayerCore playerCore = (PlayerCore) this.target;
        if (observer != null) {
            playerCore.listeners.add(observer);
        } else {
            playerCore.getClass();
        }
        ((PlayerCore) this.target).eventRelay.observers.add(observer);
    }

    /**
     * An unchanged mode is a no-op. Otherwise the mode is stored, sent to the engine's internal
     * handler as message 12, and given synchronously to every PlayerListener.
     */
    public final void setRepeatMode(int repeatMode) {
        PlayerEngine playerEngine = ((PlayerCore) this.target).playerEngine;
        if (playerEngine.repeatMode != repeatMode) {
            playerEngine.repeatMode = repeatMode;
            playerEngine.internal.handlerWrapper.handler.obtainMessage(12, repeatMode, 0).sendToTarget();
            Iterator it = playerEngine.listeners.iterator();
            while (it.hasNext()) {
                ((PlayerListener) it.next()).onRepeatModeChanged(repeatMode);
            }
        }
    }

    /**
     * Requires setCurrentItem to have run, since current is read as the Observer. Marks it not
     * prepared, shows the view's ImageView and seeks to 0 before replacing the source. A null URI
     * clears the media source. Otherwise a MediaInfoEntry's builder creates the source and the
     * Observer's completed flag is reset.
     */
    public final void loadSource(Uri uri) {
        Observer observer = (Observer) this.current;
        observer.prepared = false;
        ImageView imageView = ((VideoView) observer.host.videoView).d;
        if (imageView != null)
            imageView.setVisibility(0);
        ((PlayerCore) this.target).seekTo(0L);
        MediaInfoEntry mediaInfoEntry = null;
        if (uri != null) {
            PlayerCore playerCore = (PlayerCore) this.target;
            playerCore.getClass();
            MediaInfo mediaInfo = MediaInfoRegistry.info;
            Context context = playerCore.context;
            DataListener dataListener = playerCore.dataListener;
            mediaInfo.getClass();
            String scheme = uri.getScheme();
            if (scheme != null && !scheme.isEmpty()) {
                for (MediaInfoEntry entry : (ArrayList<MediaInfoEntry>) MediaInfoRegistry.entries) {
                    entry.getClass();
                }
            }
            // The extension is the last segment from the final occurrence of character code 46
            // onward, lower-cased. If the last segment lacks it, the second-to-last segment is
            // tried. If still absent, "." is prefixed to the last segment, so a last segment
            // "stream" yields ".stream".
            String lastPathSegment = uri.getLastPathSegment();
            String extension;
            if (lastPathSegment == null) {
                extension = null;
            } else {
                int lastIndexOf = lastPathSegment.lastIndexOf(46);
                if (lastIndexOf == -1 && uri.getPathSegments().size() > 1) {
                    lastPathSegment = uri.getPathSegments().get(uri.getPathSegments().size() - 2);
                    lastIndexOf = lastPathSegment.lastIndexOf(46);
                }
                if (lastIndexOf == -1) {
                    lastPathSegment = "." + uri.getLastPathSegment();
                    lastIndexOf = 0;
                }
                extension = lastPathSegment.substring(lastIndexOf).toLowerCase();
            }
            // Match by file extension first, then by URI pattern
            MediaInfoEntry byExtension = null;
            if (extension != null && !extension.isEmpty()) {
                Iterator it = MediaInfoRegistry.entries.iterator();
                while (it.hasNext()) {
                    MediaInfoEntry candidate = (MediaInfoEntry) it.next();
                    String candidateExtension = candidate.extension;
                    if (candidateExtension != null && candidateExtension.equalsIgnoreCase(extension)) {
                        byExtension = candidate;
                        break;
                    }
                }
            }
            // Regex fallback: the first entry whose pattern matches the whole URI string wins; if
            // none matches, SourceBuilder(1) builds the source.
            if (byExtension == null) {
                Iterator it = MediaInfoRegistry.entries.iterator();
                while (it.hasNext()) {
                    MediaInfoEntry candidate = (MediaInfoEntry) it.next();
                    String pattern = candidate.pattern;
                    if (pattern != null && uri.toString().matches(pattern)) {
                        mediaInfoEntry = candidate;
                        break;
                    }
                }
            } else {
                mediaInfoEntry = byExtension;
            }
            playerCore.setMediaSource((mediaInfoEntry != null ? mediaInfoEntry.builder : new SourceBuilder(1)).build(context, uri, mediaInfo.description, dataListener));
            ((Observer) this.current).completed = false;
        } else {
            ((PlayerCore) this.target).setMediaSource(null);
        }
    }

    /**
     * stopped.getAndSet(true) lets only the first call pause and stop the engine, so later calls
     * just clear reauthPending. With clearSurface, the current Observer must be set; it is flagged
     * and given a WeakReference to the session, which does not keep the session reachable.
     */
    public final void prepareReauth(boolean clearSurface) {
        PlayerCore playerCore = (PlayerCore) this.target;
        if (!playerCore.stopped.getAndSet(true)) {
            PlayerEngine playerEngine = playerCore.playerEngine;
            playerEngine.setPlayWhenReady(false);
            playerEngine.stop();
        }
        this.reauthPending = false;
        if (clearSurface) {
            Observer observer = (Observer) this.current;
            Session session = (Session) this.store;
            observer.clearRequested = true;
            observer.surfaceRef = new WeakReference<>(session);
        }
    }

    /**
     * Auth mode. On failure exactly one branch runs. Requires-recent-login with reauthPending set
     * triggers reauthentication. User-not-found creates an email/password account from the stored
     * credentials. Any other error goes to onFail with its name and description. Both retries pass
     * a ReauthListener wrapping this, so their results return through it.
     */
    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            FirebaseAuthError error = FirebaseAuthError.fromException(task.getException());
            Logger.logDebugWithArg("Firestore", "linkWithCredential:exception", error);
            if (this.reauthPending && FirebaseAuthError.ERROR_REQUIRES_RECENT_LOGIN.equals(error)) {
                Logger.logDebug("Firestore", "require reauthentication again");
                ((AuthHolder) this.owner).reauthenticate(new ReauthListener(this));
                return;
            } else if (FirebaseAuthError.ERROR_USER_NOT_FOUND.equals(error)) {
                Logger.logDebug("Firestore", "Email & password account not exists, try to create one");
                AuthHolder authHolder = (AuthHolder) this.owner;
                String email = (String) this.current;
                String password = (String) this.delimiter;
                FirebaseAuth firebaseAuth = authHolder.auth;
                firebaseAuth.getClass();
                // Both checks throw on an empty value before the account request is built.
                Preconditions.checkNotEmpty(email);
                Preconditions.checkNotEmpty(password);
                new EmailCredentialTask(firebaseAuth, email, password).submit(firebaseAuth, firebaseAuth.i, firebaseAuth.m).addOnCompleteListener(new ReauthListener(this));
                return;
            } else {
                ((DatabaseConnectListener) this.target).onFail(error.name(), error.getDescription());
                return;
            }
        }
        Logger.logDebug("Firestore", "linkWithCredential:success");
        AuthHolder authHolder2 = (AuthHolder) this.owner;
        // Success is reported only when auth.f is non-null; otherwise the listener hears neither
        // onSuccess nor onFail.
        if (authHolder2.auth.f != null)
            ((DatabaseConnectListener) this.target).onSuccess();
    }
}
