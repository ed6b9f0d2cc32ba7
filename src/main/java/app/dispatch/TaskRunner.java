/*
 * Runs one of many unrelated jobs chosen by kind, so a single Runnable type can be posted to
 * handlers and executors. The jobs cover panel refresh, repeating timers, ad views and managers,
 * bottom-sheet settling, repository setup, WebSocket connect and write loops, config fetching and
 * transport teardown. The constructor fixes the target and kind. Each case casts the target to the
 * type its kind expects, so a mismatched pair fails with ClassCastException only when run
 * executes. Any kind outside 0 to 24 falls to shutdown, which flushes a Transport and lifts its
 * stream cap.
 */
package app.dispatch;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.customview.widget.ViewDragHelper;

import com.applovin.exoplayer2.analytics.s_2;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.auth.FirebaseAuth;
import com.merge.elves.R;

import channel.Signals;

import adapter.BaseAdapter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;

import app.events.ReleaseListener;

import app.tasks.AdConfig;
import app.tasks.CompoundWrite;
import app.tasks.Constants;
import app.tasks.Path;
import app.tasks.RepoCallback;
import app.tasks.RepoContext;
import app.tasks.RepoInfo;
import app.tasks.Repository;
import app.tasks.SnapshotTree;
import app.tasks.SyncTree;
import app.tasks.TokenProvider;
import app.tasks.TreeValueProvider;
import app.tasks.UserWrite;
import app.tasks.WriteCallback;

import status.State;
import status.StatusTracker;

import ads.AdManager;
import ads.FullpageAdManager;
import adapi.AdLoadListener;
import adapi.AdPlacement;
import adapi.LoadedAd;
import apps.AppHandle;
import common.BoundTask;
import common.ValueHolder;
import config.BackoffState;
import config.ConfigFetcher;
import connection.ConnectionContext;
import connection.HostInfo;
import connection.PersistentConnection;
import connection.SocketEventHandler;
import identity.IdProvider;
import lists.RefreshTask;
import log.LogConfig;
import log.LogWrapper;
import model.ChildKey;
import model.Node;
import persistence.NoopPersistence;
import providers.ConnectionListener;
import providers.TokenProviderAdapter;
import refs.OwnerRef;
import scheduling.TaskScheduler;
import sheet.SettlingTracker;
import support.TypeHelper;
import timer.RepeatingTask;
import timer.TickListener;
import transport.SinkWriter;
import transport.Transport;
import websocket.WebSocket;
import websocket.WebSocketException;
import websocket.WebSocketWriter;

public final class TaskRunner implements Runnable {
   /**
    * Selects the case in run; it is fixed at construction, so one instance always performs the
    * same job.
    */
   public final int kind;
   /**
    * The object the selected job works on; its required type depends on kind.
    */
   public final Object target;

   public TaskRunner(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Teardown path for a Transport target: it queues the flush task on the transport's executor,
    * then updates stream limits under the transport's lock.
    */
   private void shutdown() {
      ((Transport) target).getClass();
      Transport transport = (Transport) target;
      // The flush is only handed to the executor here, so it may run before, during or after the
      // locked block below.
      transport.executor.execute(transport.flushTask);
      // maxStreams is raised and startPending is called inside one synchronized block, so other
      // code that holds the same lock sees the cap change and the pending start together.
      synchronized (((Transport) target).lock) {
         Transport locked = (Transport) target;
         locked.maxStreams = Integer.MAX_VALUE;
         locked.startPending();
      }
      ((Transport) target).getClass();
   }

   @Override
   public final void run() {
      // Cases 14 to 18 share one body, so a change to that refresh must be made in all five.
      switch (kind) {
         case 0:
            ((PanelController) target).refresh();
            return;
         case 1:
            ((Updater) target).update(false);
            return;
         case 2: {
            // The listener is optional; a null listener skips the tick but still lets the task
            // reschedule below.
            TickListener listener = ((RepeatingTask) target).listener;
            if (listener != null) {
               listener.onTick();
            }

            // Rescheduling happens after the tick, so clearing repeating (even from inside onTick)
            // stops the loop before the next post.
            if (((RepeatingTask) target).repeating) {
               RepeatingTask task = (RepeatingTask) target;
               // The task reposts its own runnable with the same interval, so ticks repeat at
               // roughly interval-millisecond gaps plus the time each tick takes.
               task.handler.postDelayed(task.runnable, task.interval);
            }
            return;
         }
         case 3: {
            // Rebuilds the media view: it clears the child views, drops the old component API,
            // loads a fresh media view API, attaches it and only then initializes it with the
            // stored constructor parameters.
            MediaView mediaView = (MediaView) target;
            mediaView.removeAllViews();
            mediaView.mAdComponentViewApi = null;
            // The new API is created from the context in mConstructorParams, so those parameters
            // must still be set when this runs.
            mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
            mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
            mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
            return;
         }
         case 4:
            // Wraps another Runnable so that an Exception is logged instead of escaping to the
            // executor thread; an Error is not caught and still propagates.
            try {
               ((Runnable) target).run();
            } catch (Exception e) {
               Logger.warn("Executor", "Background execution failure.", e);
            }
            return;
         case 5:
            ((ReleaseListener) target).onLoaderReleased();
            return;
         case 6: {
            // Clearing posted first lets a later caller post this tracker again while the current
            // step runs.
            SettlingTracker tracker = (SettlingTracker) target;
            tracker.posted = false;
            ViewDragHelper helper = ((BottomSheetBehavior) tracker.behavior).viewDragHelper;
            // While the drag helper reports it is still settling, the tracker continues toward
            // targetState; once settling ends or no helper exists, the behavior is moved to
            // targetState only if its N field equals 2.
            if (helper != null && helper.continueSettling(true)) {
               tracker.continueSettling(tracker.targetState);
            } else {
               BottomSheetBehavior behavior = (BottomSheetBehavior) tracker.behavior;
               if (behavior.N == 2) {
                  behavior.j(tracker.targetState);
               }
            }
            return;
         }
         case 7: {
            // Requests the soft keyboard for this view through the input method system service;
            // the view normally needs focus for the request to take effect.
            View view = (View) target;
            ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
            return;
         }
         case 8: {
            Iterator iterator = ((FirebaseAuth) target).d.iterator();
            if (iterator.hasNext()) {
               TypeHelper.cast(iterator.next());
               throw null;
            }
            return;
         }
         case 9: {
            // Sets up a repository: it builds the persistent connection and its token providers,
            // registers token listeners, creates the sync trees, replays stored writes and marks
            // the repository as neither authenticated nor connected.
            Repository repo = (Repository) target;
            RepoInfo info = repo.info;
            String host = info.host;
            String namespace = info.namespace;
            boolean secure = info.secure;
            // Host, namespace and the secure flag come from the repository info; the connection
            // built below uses this HostInfo as its target.
            HostInfo hostInfo = new HostInfo(host, namespace, secure, 0);
            RepoContext context = repo.context;
            com.facebook.login.g_2 platform = context.platform();
            LogConfig logConfig = context.logConfig;
            TokenProvider authTokenProvider = context.authTokenProvider;
            TaskScheduler authScheduler = context.scheduler();
            // The auth and app-check providers each pair their token provider with a scheduler
            // taken from the context, so token work runs on that scheduler.
            androidx.privacysandbox.ads.adservices.java.internal.a_2 authProvider = new androidx.privacysandbox.ads.adservices.java.internal.a_2(15, authTokenProvider, authScheduler);
            TokenProvider appCheckTokenProvider = context.appCheckTokenProvider;
            TaskScheduler appCheckScheduler = context.scheduler();
            androidx.privacysandbox.ads.adservices.java.internal.a_2 appCheckProvider = new androidx.privacysandbox.ads.adservices.java.internal.a_2(15, appCheckTokenProvider, appCheckScheduler);
            TaskScheduler connectionScheduler = context.scheduler();
            String userAgent = context.userAgent;
            AppHandle app = context.app;
            app.ensureActive();
            String appId = app.options.appId;
            // The SSL cache lives in an app-private directory named sslcache under the application
            // context, created by getDir if absent.
            String sslCacheDirectory = ((Context) context.platform().d).getApplicationContext().getDir("sslcache", 0).getAbsolutePath();
            ConnectionContext connectionContext = new ConnectionContext(logConfig, authProvider, appCheckProvider, connectionScheduler, userAgent, appId, sslCacheDirectory);
            platform.getClass();
            // The repository is passed as the connection's third argument, and the connection is
            // registered as a listener on the platform's app handle through a ConnectionListener.
            PersistentConnection persistentConnection = new PersistentConnection(connectionContext, hostInfo, repo);
            ((AppHandle) platform.f).addListener(new ConnectionListener(persistentConnection));
            // The connection is stored on the repository before the token listeners are added and
            // before initialize is called on it.
            repo.connection = persistentConnection;
            TokenProvider authListenerProvider = context.authTokenProvider;
            TaskScheduler authLoopScheduler = context.runLoop.scheduler;
            // Auth and app-check token changes are delivered on the run loop's scheduler to the
            // same repository through separate RepoCallback kinds (2 and 3).
            RepoCallback authCallback = new RepoCallback(repo, 2);
            ((TokenProviderAdapter) authListenerProvider).addTokenListener(authLoopScheduler, authCallback);
            TokenProvider appCheckListenerProvider = context.appCheckTokenProvider;
            TaskScheduler appCheckLoopScheduler = context.runLoop.scheduler;
            RepoCallback appCheckCallback = new RepoCallback(repo, 3);
            ((TokenProviderAdapter) appCheckListenerProvider).addTokenListener(appCheckLoopScheduler, appCheckCallback);
            repo.connection.initialize();
            // The server tree gets its own NoopPersistence, separate from the one the info tree
            // uses below.
            NoopPersistence serverPersistence = new NoopPersistence(0);
            repo.infoData = new ValueHolder(6);
            repo.disconnectTree = new SnapshotTree();
            repo.transactionQueue = new com.facebook.login.g_2(6);
            NoopPersistence infoPersistence = new NoopPersistence(0);
            RepoCallback infoCallback = new RepoCallback(repo, 4);
            // The info and server sync trees share the context but use distinct persistence
            // objects and callbacks (kinds 4 and 5).
            repo.infoSyncTree = new SyncTree(context, infoPersistence, infoCallback);
            RepoCallback serverCallback = new RepoCallback(repo, 5);
            repo.serverSyncTree = new SyncTree(context, serverPersistence, serverCallback);
            List writes = Collections.emptyList();
            HashMap serverValues = com.facebook.appevents.h_2.x(repo.clock);
            long lastWriteId = Long.MIN_VALUE;

            // Replays each stored write in order; every write is sent to the connection and also
            // applied to the server sync tree, so local state reflects writes the server has not
            // yet acknowledged.
            for (UserWrite write : (List<UserWrite>) writes) {
               WriteCallback callback = new WriteCallback(4, repo, write);
               long writeId = write.writeId;
               // Write ids must strictly increase: ids 3 then 5 pass, while 5 followed by 5 or by
               // 4 throws here.
               if (lastWriteId >= writeId) {
                  throw new IllegalStateException("Write ids were not in order.");
               }

               // nextWriteId ends one past the last replayed id; replaying 3 and then 5 leaves it
               // at 6.
               repo.nextWriteId = 1L + writeId;
               boolean overwrite = write.isOverwrite();
               LogWrapper logger = repo.logger;
               long id = write.writeId;
               Path path = write.path;
               if (overwrite) {
                  if (logger.debugEnabled()) {
                     logger.debug(androidx.fragment.app.a_2.g("Restoring overwrite with id ", id), null);
                  }

                  // An overwrite is sent as a "p" request carrying the node's value, and a merge
                  // is sent below as an "m" request carrying the merge's value map; both report
                  // back through the same WriteCallback.
                  repo.connection.put("p", path.asList(), write.overwrite().getValue(true), null, callback);
                  Node node = write.overwrite();
                  SyncTree serverSyncTree = repo.serverSyncTree;
                  // Server values are resolved against the current server tree at this path, using
                  // the map built above from the repository clock, before the overwrite is applied
                  // locally.
                  Node resolved = com.facebook.appevents.h_2.Q(node, new TreeValueProvider(serverSyncTree, path), serverValues);
                  repo.serverSyncTree.applyUserOverwrite(write.path, write.overwrite(), resolved, write.writeId, false);
               } else {
                  if (logger.debugEnabled()) {
                     logger.debug(androidx.fragment.app.a_2.g("Restoring merge with id ", id), null);
                  }

                  repo.connection.put("m", path.asList(), write.merge().toValueMap(), null, callback);
                  // The merge is resolved against the server sync tree in the same way before it
                  // is applied.
                  CompoundWrite resolved = com.facebook.appevents.h_2.P(write.merge(), repo.serverSyncTree, path, serverValues);
                  SyncTree serverSyncTree = repo.serverSyncTree;
                  Path mergePath = write.path;
                  CompoundWrite merge = write.merge();
                  long mergeId = write.writeId;
                  serverSyncTree.getClass();
                  AdConfig mergeTask = new AdConfig(serverSyncTree, mergePath, merge, mergeId, resolved);
                  // The merge is applied inside the store's transaction, so its tree update runs
                  // as one unit.
                  List events = (List) serverSyncTree.store.runInTransaction(mergeTask);
               }

               lastWriteId = writeId;
            }

            // After setup, both the authenticated and the connected info flags start false.
            ChildKey authenticatedKey = Constants.AUTHENTICATED;
            Boolean value = Boolean.FALSE;
            repo.updateInfo(authenticatedKey, value);
            repo.updateInfo(Constants.CONNECTED, value);
            return;
         }
         case 10: {
            // Connects the WebSocket: it opens the socket, sends the handshake, reads the response
            // headers, wires the reader and writer to the streams and then reports the open.
            WebSocket socketClient = (WebSocket) target;
            AtomicInteger clientCount = WebSocket.clientCount;
            socketClient.getClass();
            try {
               Socket socket = socketClient.createSocket();
               // The socket is stored and the state checked under the client's monitor; if the
               // state is already 5, the new socket is closed and the connect is abandoned without
               // calling onOpen.
               synchronized (socketClient) {
                  socketClient.socket = socket;
                  if (socketClient.state == 5) {
                     try {
                        socketClient.socket.close();
                     } catch (IOException e) {
                        throw new RuntimeException(e);
                     }
                     socketClient.socket = null;
                     return;
                  }
               }

               InputStream inputStream = socket.getInputStream();
               DataInputStream stream = new DataInputStream(inputStream);
               OutputStream outputStream = socket.getOutputStream();
               // The handshake request bytes are written before any response is read.
               outputStream.write(socketClient.handshake.i());
               // Each header line must fit in 1000 bytes, counting its CR LF.
               byte[] line = new byte[1000];
               ArrayList<String> headers = new ArrayList<>();
               boolean headerComplete = false;
               int length = 0;

               // read CRLF-terminated header lines until the blank line
               while (!headerComplete) {
                  // Reads one byte at a time, so the reader never consumes bytes past the blank
                  // line that ends the headers.
                  int read = stream.read();
                  if (read == -1) {
                     throw new WebSocketException("Connection closed before handshake was complete");
                  }

                  line[length] = (byte) read;
                  length++;
                  // A line ends at LF preceded by CR; for example "Upgrade: websocket\r\n" is
                  // decoded and stored as "Upgrade: websocket".
                  if (line[length - 1] == 10 && line[length - 2] == 13) {
                     String text = new String(line, WebSocket.charset);
                     // The whole 1000-byte buffer is decoded, and trim drops the CR LF; a line
                     // that is empty after trimming marks the end of the headers.
                     if (text.trim().equals("")) {
                        headerComplete = true;
                     } else {
                        headers.add(text.trim());
                     }
                     line = new byte[1000];
                     length = 0;
                  } else if (length == 1000) {
                     String message = "Unexpected long line in handshake: " + new String(line, WebSocket.charset);
                     throw new WebSocketException(message);
                  }
               }

               com.google.firebase.messaging.u_2 handshake = socketClient.handshake;
               // The first collected line is the status line; it is checked separately and removed
               // before the remaining lines are parsed as headers.
               String statusLine = headers.get(0);
               handshake.getClass();
               com.google.firebase.messaging.u_2.x(statusLine);
               headers.remove(0);
               HashMap<String, String> headerMap = new HashMap<>();

               for (String header : headers) {
                  // Splits at the first ": " only, so values that themselves contain ": " stay
                  // whole; a line without ": " leaves parts with one element, and reading parts[1]
                  // then throws, which the catch below reports through onError.
                  String[] parts = header.split(": ", 2);
                  String name = parts[0];
                  Locale locale = Locale.US;
                  // Names and values are lower-cased with Locale.US so the result does not depend
                  // on the device locale; a repeated header keeps only its last value.
                  headerMap.put(name.toLowerCase(locale), parts[1].toLowerCase(locale));
               }

               socketClient.handshake.getClass();
               com.google.firebase.messaging.u_2.w(headerMap);
               WebSocketWriter writer = socketClient.writer;
               writer.getClass();
               // The writer gets a channel over the same output stream that carried the handshake.
               writer.channel = Channels.newChannel(outputStream);
               socketClient.reader.input = stream;
               // State 3 is set only after the headers pass checking and both streams are wired,
               // and before the writer thread, onOpen and the reader start.
               socketClient.state = 3;
               socketClient.writer.thread.start();
               socketClient.eventHandler.onOpen();
               socketClient.reader.start();
            } catch (WebSocketException e) {
               // A WebSocketException reaches onError unchanged; any other Throwable is wrapped
               // with an "error while connecting" message that keeps the original as its cause.
               socketClient.eventHandler.onError(e);
            } catch (Throwable e) {
               SocketEventHandler eventHandler = socketClient.eventHandler;
               String message = "error while connecting: " + e.getMessage();
               eventHandler.onError(new WebSocketException(message, e));
            } finally {
               // closeSocket runs on every path out of the try, including success and the state-5
               // early return.
               socketClient.closeSocket();
            }
            return;
         }
         case 11: {
            // Write loop for the WebSocket: take blocks until a buffer is queued, and each buffer
            // is written to the channel in queue order.
            WebSocketWriter writer = (WebSocketWriter) target;
            writer.getClass();

            try {
               // The loop ends when stopped is set or the thread is interrupted; an interrupt
               // during take instead ends the job through the InterruptedException catch without
               // draining the queue.
               while (!writer.stopped && !Thread.interrupted()) {
                  ByteBuffer buffer = (ByteBuffer) writer.queue.take();
                  writer.channel.write(buffer);
               }

               // After stopping, the remaining queued buffers are drained; the bound is read once,
               // before take shrinks the queue, so every one of them is written.
               for (int i = 0, remaining = writer.queue.size(); i < remaining; ++i) {
                  ByteBuffer buffer = (ByteBuffer) writer.queue.take();
                  writer.channel.write(buffer);
               }
            } catch (IOException e) {
               // On a write failure the error is reported first; the socket is then closed only
               // while the state is 3, and close is called in every failure case.
               WebSocketException error = new WebSocketException("IO Exception", e);
               WebSocket socketClient = writer.socket;
               socketClient.eventHandler.onError(error);
               if (socketClient.state == 3) {
                  socketClient.closeSocket();
               }

               socketClient.close();
            } catch (InterruptedException e) {
            }
            return;
         }
         case 12: {
            StatusTracker tracker = (StatusTracker) target;
            int version = StatusTracker.version;
            if (tracker.needsReset()) {
               tracker.moveTo(State.Initial, Signals.NONE);
            }
            return;
         }
         case 13: {
            ConfigFetcher fetcher = (ConfigFetcher) target;
            // Fetching proceeds only when canFetch allows it; otherwise this run does nothing.
            if (fetcher.canFetch()) {
               BackoffState backoff = fetcher.metadata.backoff();
               long currentTimeMillis = fetcher.clock.currentTimeMillis();
               // While the current time is before the backoff end stored in the metadata, only a
               // retry is scheduled.
               if (new Date(currentTimeMillis).before(backoff.until)) {
                  fetcher.scheduleRetry();
               } else {
                  IdProvider idProvider = (IdProvider) fetcher.idProvider;
                  Task idTask = idProvider.getId();
                  Task tokenTask = idProvider.getToken();
                  // whenAllComplete finishes when both the id and token tasks finish, whether they
                  // succeed or fail, so the continuation must check each task's result itself.
                  Task bothTask = Tasks.whenAllComplete(idTask, tokenTask);
                  s_2 continuation = new s_2(fetcher, idTask, tokenTask, 15);
                  ScheduledExecutorService executor = fetcher.executor;
                  // The continuation and the final handler both run on the fetcher's executor.
                  Task connectTask = bothTask.continueWithTask(executor, continuation);
                  // This last step runs after connectTask completes with any outcome, because it
                  // waits through whenAllComplete instead of a success-only continuation.
                  Tasks.whenAllComplete(connectTask).continueWith(executor, new com.applovin.exoplayer2.a.j_2(4, fetcher, connectTask));
               }
            }
            return;
         }
         case 14: {
            // Refreshes the list: the adapter is told its data changed, then the status text view
            // is set from a string resource; kinds 15 to 18 repeat this body.
            RefreshTask task = (RefreshTask) target;
            task.screen.adapter.notifyDataSetChanged();
            ((TextView) task.screen.findViewById(2131362129)).setText(task.screen.getResources().getString(2131952058));
            return;
         }
         case 15: {
            RefreshTask task = (RefreshTask) target;
            task.screen.adapter.notifyDataSetChanged();
            ((TextView) task.screen.findViewById(2131362129)).setText(task.screen.getResources().getString(2131952058));
            return;
         }
         case 16: {
            RefreshTask task = (RefreshTask) target;
            task.screen.adapter.notifyDataSetChanged();
            ((TextView) task.screen.findViewById(2131362129)).setText(task.screen.getResources().getString(2131952058));
            return;
         }
         case 17: {
            RefreshTask task = (RefreshTask) target;
            task.screen.adapter.notifyDataSetChanged();
            ((TextView) task.screen.findViewById(2131362129)).setText(task.screen.getResources().getString(2131952058));
            return;
         }
         case 18: {
            RefreshTask task = (RefreshTask) target;
            task.screen.adapter.notifyDataSetChanged();
            ((TextView) task.screen.findViewById(2131362129)).setText(task.screen.getResources().getString(2131952058));
            return;
         }
         case 19: {
            OwnerRef ref = (OwnerRef) target;
            // Shows an empty-list view: a listview_empty layout is inflated with no parent, one
            // child of the owner's container d is hidden, and the inflated view is added to d.
            View view = ((com.sherdle.universal.providers.wordpress.ui.f_2) ref.owner).getLayoutInflater().inflate(R.layout.listview_empty, null);
            ((com.sherdle.universal.providers.wordpress.ui.f_2) ref.owner).d.findViewById(2131362642).setVisibility(8);
            ((com.sherdle.universal.providers.wordpress.ui.f_2) ref.owner).d.addView(view);
            return;
         }
         case 20:
            ((com.yandex.metrica.g_2) target).b.a();
            return;
         case 21: {
            // Sets up ad providers for this manager; any Throwable is caught and printed, so a
            // failure never leaves this run.
            AdManager manager = (AdManager) target;

            try {
               // A null grid list only logs; the current provider list is then left unchanged.
               ArrayList gridProviders = manager.loadGridProviders();
               if (gridProviders != null) {
                  // Only the values of the intersection map are kept, and they become the
                  // manager's provider list in the map's iteration order.
                  Collection intersected = manager.intersect(gridProviders).values();
                  manager.providers = new ArrayList<>(intersected);
                  manager.getClass();

                  for (BaseAdapter adapter : (List<BaseAdapter>) manager.providers) {
                     adapter.getClass();
                  }

                  boolean loaded = manager.loaded = manager.loaded;
                  Iterator iterator = manager.providers.iterator();

                  // Each provider's loaded flag is set to the manager's current loaded value.
                  while (iterator.hasNext()) {
                     ((BaseAdapter) iterator.next()).loaded = loaded;
                  }

                  Logger.infoFormat("i.b", "[setupAdProviders] Grid and registered providers intersected list for %s: %s", manager.placement, Arrays.toString(manager.providers.toArray()));

                  // One BoundTask per provider is posted to the manager's handler, so provider
                  // work runs later on that handler and not inside this run.
                  for (BaseAdapter adapter : (List<BaseAdapter>) manager.providers) {
                     BoundTask task = new BoundTask(manager, adapter, 16);
                     manager.handler.post(task);
                  }
               } else {
                  Logger.info("i.b", "gridProviderList is empty");
               }
            } catch (Throwable e) {
               e.printStackTrace();
            }
            return;
         }
         case 22: {
            // Reports a finished full-page fetch to the listener; when no listener is set, nothing
            // is reported.
            FullpageAdManager manager = (FullpageAdManager) ((OwnerRef) target).owner;
            if (manager.listener != null) {
               Logger.debugFormat("CommonFullpageAdManager", "fetch() Notifying consumer that ad was loaded: %s", manager.describe());
               // A null active adapter is treated as a failed load for this placement; otherwise
               // the listener receives a LoadedAd pairing the placement with the active adapter.
               if (((FullpageAdManager) ((OwnerRef) target).owner).activeAdapter == null) {
                  AdManager failedManager = (FullpageAdManager) ((OwnerRef) target).owner;
                  failedManager.listener.onAdLoadFail(failedManager.placement);
               } else {
                  FullpageAdManager loadedManager = (FullpageAdManager) ((OwnerRef) target).owner;
                  AdLoadListener listener = loadedManager.listener;
                  AdPlacement placement = loadedManager.placement;
                  BaseAdapter activeAdapter = loadedManager.activeAdapter;
                  listener.onAdLoadSuccess(new LoadedAd(placement, activeAdapter));
               }
            }
            return;
         }
         case 23:
            // Clearing the active adapter makes a later kind-22 report treat the fetch as failed
            // until a new adapter is set.
            Logger.debug("CommonFullpageAdManager", "resetAdapter() Resetting adapter");
            ((FullpageAdManager) target).activeAdapter = null;
            return;
         case 24: {
            // Closes a sink writer in order: it flushes any buffered bytes to the sink, closes the
            // buffer, then closes the sink and the socket when present.
            SinkWriter writer = (SinkWriter) target;

            try {
               // Buffered bytes are written only when there is a sink and the buffer holds more
               // than zero bytes.
               if (writer.sink != null && writer.buffer.size() > 0L) {
                  writer.sink.write(writer.buffer, writer.buffer.size());
               }
            } catch (IOException e) {
               ((Transport) writer.handler).onException(e);
            }

            // Each step has its own try, so a failed flush or sink close still lets the later
            // closes run; every IOException is passed to the owning Transport's onException.
            writer.buffer.close();

            try {
               if (writer.sink != null) {
                  writer.sink.close();
               }
            } catch (IOException e) {
               ((Transport) writer.handler).onException(e);
            }

            try {
               if (writer.socket != null) {
                  writer.socket.close();
               }
            } catch (IOException e) {
               ((Transport) writer.handler).onException(e);
            }
            return;
         }
         default:
            // Every kind outside 0 to 24 lands here, so target must be a Transport for those
            // kinds.
            this.shutdown();
      }
   }
}
