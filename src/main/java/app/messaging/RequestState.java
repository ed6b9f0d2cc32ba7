/*
 * Multi-purpose holder with five untyped slots (owner, targetStates, pendingListeners, targetSets,
 * extra) that each method casts to its own types, so a caller must fill them in the shape the
 * intended method expects. The target methods read a target table plus maps of per-target state,
 * per-document target sets and pending values. dispatchEvent reads transport settings and queues
 * an encoded upload, getToken builds and sends an instance-id token request, and
 * fetchRecaptchaToken reads a task cache and FirebaseAuth. Only toString branches on kind.
 */
package app.messaging;

import app.remoteconfig.TriggerFilter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.client.DispatchRunnable2;
import com.facebook.appevents.h_2;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.internal.firebase_auth_api.zzac;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.u_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import changes.MutationType;

import targets.TargetResponse;

import sorting.Chunk;
import sorting.Track;
import sorting.SnapshotVersion;

import event.core.Event;
import event.core.Encoding;
import event.core.Priority;
import event.Transformer;
import event.EventSink;

import auth.TargetState;
import auth.TargetTable;
import auth.TargetSetHolder;

import encoders.TransportContextBuilder;
import encoders.TransportContextImpl;
import encoders.TransportContext;
import encoders.PayloadBody;
import metrics.encoders.RpcRequestHandler;
import encoders.EncodedRequest;
import encoders.RequestFactory;
import encoders.RequestServices;

import results.ResultCollector;
import results.ResultCache;
import results.ResultEntry;

import keys.TaskKey;

import lookup.ValueLookup;

import time.Clock;

import transport.runtime.EventUploader;

import platform.EventUploaderInput;

import tokens.TokenStore;

import callbacks.TaskContinuation;

import verification.ActionContinuation;

import installations.InstallationToken;
import installations.InstallationsClient;

import components.ComponentSupplier;

import heartbeat.HeartbeatSource;
import heartbeat.DefaultHeartbeatSource;

import useragent.UserAgentSource;

import codes.LogTypeCodes;

import iid.AppVersionInfo;
import iid.CounterMap;
import iid.TaskExecutors;
import iid.TokenSuccessListener;

// One holder class serving several roles; kind selects how the fields are used.
public final class RequestState
implements EventSink, ResultCollector {
	public final int kind;
	public Object owner;
	public Object targetStates;
	public Object pendingListeners;
	public Object targetSets;
	public Object extra;

	/**
	 * Every slot starts null whatever the kind; the kind 5 branch assigns null explicitly, which
	 * leaves the same state as the early return.
	 */
	public RequestState(int kind) {
		this.kind = kind;
		if (kind != 5) {
			return;
		}
		targetStates = null;
		owner = null;
		pendingListeners = null;
		targetSets = null;
		extra = null;
	}

	public RequestState(Object owner, Object targetStates, Object pendingListeners, Object targetSets, Object extra, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.targetStates = targetStates;
		this.pendingListeners = pendingListeners;
		this.targetSets = targetSets;
		this.extra = extra;
	}

	/**
	 * Kind 6 state for fetchRecaptchaToken: owner becomes the cache of token tasks, and targetSets
	 * the FirebaseAuth used when the cache is bypassed or misses.
	 */
	public RequestState(EventUploaderInput app, FirebaseAuth firebaseAuth) {
		this(6);

		TokenStore tokenStore = new TokenStore(3);
		this.owner = new HashMap();
		this.pendingListeners = app;
		this.targetSets = firebaseAuth;
		this.extra = tokenStore;
	}

	/**
	 * Lazily creates and stores an empty TargetState, so repeated calls for one id return the same
	 * instance.
	 */
	public TargetState getOrCreateTargetState(int targetId) {
		TargetState targetState = (TargetState) ((Map) this.targetStates).get(targetId);
		if (targetState == null) {
			targetState = new TargetState();
			((Map) this.targetStates).put(targetId, targetState);
		}
		return targetState;
	}

	public boolean hasResponse(int targetId) {
		return this.getResponse(targetId) != null;
	}

	/**
	 * Null while the target has a state with outstanding responses; otherwise the table's entry,
	 * which may also be null. Example: pendingResponses 2 gives null, while no state at all falls
	 * through to the table lookup.
	 */
	public TargetResponse getResponse(int targetId) {
		TargetState targetState = (TargetState) ((Map) this.targetStates).get(targetId);
		return targetState != null && targetState.pendingResponses != 0 ? null : (TargetResponse) ((TargetTable) this.owner).targets.get(Integer.valueOf(targetId));
	}

	/**
	 * Does nothing unless getResponse finds a response. A key the index already lists for the
	 * target is marked REMOVED; otherwise any change recorded for that key is dropped. hasChanges
	 * is set in both cases.
	 */
	public void updateMapping(int targetId, Chunk key, Track value) {
		if (!this.hasResponse(targetId)) {
			return;
		}
		TargetState targetState = this.getOrCreateTargetState(targetId);
		if (((TargetTable) this.owner).keyIndex.keysFor(targetId).contains(key)) {
			targetState.hasChanges = true;
			targetState.changes.put(key, MutationType.REMOVED);
		}
		else {
			targetState.hasChanges = true;
			targetState.changes.remove(key);
		}
		
		// Reverse index: each document key keeps the set of target ids that touched it, created on
		// first use.
		Set<Integer> documentTargets = (Set<Integer>) ((Map) this.targetSets).get(key);
		if (documentTargets == null) {
			documentTargets = new HashSet();
			((Map) this.targetSets).put(key, documentTargets);
		}
		
		documentTargets.add(targetId);
		if (value != null)
			((Map) this.pendingListeners).put(key, value);
	}

	/**
	 * The check passes only when a state exists with zero outstanding responses; a missing state
	 * or a nonzero pendingResponses makes condition false.
	 */
	public void resetTarget(int targetId) {
		boolean condition = true;
		if (((Map) this.targetStates).get(targetId) != null) {
			if (((TargetState) ((Map) this.targetStates).get(targetId)).pendingResponses != 0) {
				condition = false;
			}
		}
		else {
			condition = false;
		}

		h_2.B(condition, "Should only reset active targets");
		((Map) this.targetStates).put(targetId, new TargetState());
		// The fresh state was stored first, so updateMapping writes into it. Each key here comes
		// from keysFor, so it is marked REMOVED as long as getResponse still finds the target.
		Iterator keylistIt = ((TargetTable) this.owner).keyIndex.keysFor(targetId).iterator();
		while (keylistIt.hasNext()) {
			Chunk documentKey = (Chunk) keylistIt.next();
			this.updateMapping(targetId, documentKey, null);
		}
	}

	/**
	 * The slots must hold a TransportContext, transport name, Transformer, Encoding and a
	 * RequestFactory that is also a RequestServices; a null in any of the first four throws
	 * NullPointerException before anything is sent.
	 */
	public void dispatchEvent(Event event) {
		RequestFactory factory;
		TriggerFilter options;

		options = new TriggerFilter(22);
		factory = ((RequestFactory) this.extra);

		RequestState builder;
		TransportContext ctx;
		String transportName;
		Transformer transformer;
		Encoding encoding;

		// a second instance collects the send parameters
		builder = new RequestState(2);
		ctx = ((TransportContext) this.owner);
		
		if (ctx == null) {
			throw new NullPointerException("Null transportContext");
		}
		builder.owner = ctx;
		
		builder.pendingListeners = event;
		
		transportName = ((String) this.targetStates);
		if (transportName == null) {
			throw new NullPointerException("Null transportName");
		}
		builder.targetStates = transportName;

		transformer = (Transformer) this.targetSets;
		if (transformer == null) {
			throw new NullPointerException("Null transformer");
		}
		
		builder.targetSets = transformer;
		
		encoding = (Encoding) this.pendingListeners;
		if (encoding == null) {
			throw new NullPointerException("Null encoding");
		}
		builder.extra = encoding;
		
		if (!"".isEmpty()) {
			throw new IllegalStateException("Missing required properties:".concat(""));
		}

		TransportContext ctx2;
		TransportContextBuilder ctxbuilder2;
		Priority priority;
		TransportContextImpl impl;
		RequestServices services;

		// The upload context copies backend name and extras from the stored context but always
		// uses Priority.DEFAULT.
		ctx2 = ((TransportContext) builder.owner);
		services = (RequestServices) factory;
		priority = Priority.DEFAULT;

		ctxbuilder2 = TransportContext.builder();

		impl = (TransportContextImpl) ctx2;
		ctxbuilder2.setBackendName(impl.backendName);
		ctxbuilder2.setPriority(priority);
		ctxbuilder2.extras = impl.extras;

		impl = ctxbuilder2.build();

		Clock eventClock, uptimeClock;
		eventClock = ((Clock) services.eventClock);
		uptimeClock = ((Clock) services.uptimeClock);
		RpcRequestHandler handler;
		handler = new RpcRequestHandler(0);
		handler.metadata = new HashMap();
		// The request is stamped with the event clock and uptime clock readings, stored in the
		// fields named userAgentProvider and heartbeatProvider.
		handler.userAgentProvider = eventClock.getTime();
		handler.heartbeatProvider = uptimeClock.getTime();
		handler.setTransportName((String) builder.targetStates);
		// The transformer turns the event payload into bytes, which are wrapped together with the
		// encoding.
		handler.setEncodedPayload(new PayloadBody(((Encoding) builder.extra), ((byte[]) ((Transformer) builder.targetSets).apply(((Event) builder.pendingListeners).payload))));
		handler.secondary = null;
		EncodedRequest encodedRequest;
		encodedRequest = handler.build();
		EventUploader uploader = (EventUploader) services.uploader;
		DispatchRunnable2 dispatchRunnable;
		// The runnable carries the new context, a TriggerFilter of kind 22 and the request, and is
		// handed to the uploader's executor.
		dispatchRunnable = new DispatchRunnable2(uploader, impl, options, encodedRequest, 2);
		uploader.executor.execute(dispatchRunnable);
	}

	/**
	 * Reads app id, sender id and scope from targetStates, pendingListeners and targetSets and a
	 * CounterMap from extra, then builds the RPC argument Bundle; the sender id goes in both as
	 * sender and as subtype.
	 */
	public Task getToken() {
		String appId;
		String senderId;
		String scope;
		CounterMap counterMap;
		RpcRequestHandler handler;
		FirebaseInstanceId instanceId;

		instanceId = (FirebaseInstanceId) this.owner;
		appId = ((String) this.targetStates);
		senderId = ((String) this.pendingListeners);
		scope = ((String) this.targetSets);
		counterMap = ((CounterMap) this.extra);
		handler = instanceId.d;

		Bundle args = new Bundle();
		args.putString("scope", scope);
		args.putString("sender", senderId);
		args.putString("subtype", senderId);
		args.putString("appid", appId);
		
		EventUploaderInput obj = (EventUploaderInput) handler.app;
		obj.ensureActive();
		args.putString("gmp_app_id", obj.options.applicationId);

		args.putString("gmsv", Integer.toString(((AppVersionInfo) handler.secondary).getGmsVersion()));
		args.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
		args.putString("app_ver", ((AppVersionInfo) handler.secondary).getAppVersion());
		args.putString("app_ver_name", ((AppVersionInfo) handler.secondary).getAppVersionName());
		args.putString("firebase-app-name-hash", handler.computeSha1Hash());
		// Tasks.await blocks the calling thread until the installations token arrives; a failure
		// or an empty token is only logged, and the request goes on without the auth header.
		try {
			Task task = ((InstallationsClient) handler.metadata).fetchToken();
			InstallationToken tokenResult = (InstallationToken) Tasks.await(task);
	
			String authToken = tokenResult.token;
	
			if (!TextUtils.isEmpty(authToken)) {
				args.putString("Goog-Firebase-Installations-Auth", authToken);
			}
			else {
				Log.w("FirebaseInstanceId", "FIS auth token is empty");
			}
		}
		catch (ExecutionException|InterruptedException e) {
			Log.e("FirebaseInstanceId", "Failed to get FIS auth token", e);
		}
		args.putString("cliv", "fiid-21.1.0");
		
		HeartbeatSource heartbeatInfoFF;
		heartbeatInfoFF = (HeartbeatSource) ((ComponentSupplier) handler.heartbeatProvider).get();

		UserAgentSource userAgentPublisher;
		userAgentPublisher = (UserAgentSource) ((ComponentSupplier) handler.userAgentProvider).get();

		// Client log type and user agent are added only when both suppliers return a source and
		// the heartbeat code is not 1.
		if (heartbeatInfoFF != null && userAgentPublisher != null) {
			int heartbeatCode = ((DefaultHeartbeatSource) heartbeatInfoFF).getHeartbeatCode();
			if (heartbeatCode != 1) {
				args.putString("Firebase-Client-Log-Type", Integer.toString(LogTypeCodes.valueFor(heartbeatCode)));

				args.putString("Firebase-Client", userAgentPublisher.getUserAgent());
			}
		}

		Rpc rpc = (Rpc) handler.rpc;
		Task send = rpc.send(args);
		// The send task passes through handleTask before the success continuation is chained on
		// the instance's executor, and the returned task also notifies a listener holding the
		// CounterMap.
		Task responseTask = handler.handleTask(send);

		u_2 successContinuation = new u_2(instanceId, senderId, scope, appId);
		Executor executor = instanceId.a;

		Task tokenTask = responseTask.onSuccessTask(executor, successContinuation);
		Executor taskExecutor = TaskExecutors.listenerExecutor;
		TokenSuccessListener successListener = new TokenSuccessListener(instanceId, counterMap);
		return tokenTask.addOnSuccessListener(taskExecutor, successListener);
	}

	/**
	 * Adds a ResultEntry to the list in targetStates only when the ResultCache in owner has no
	 * entry for key; the entry pairs the key as resolved by the TaskKey in pendingListeners with
	 * the ValueLookup result. value and value2 are unused, and null is always returned.
	 */
	@Override
	public Object collectEntry(TaskKey key, Object value, Object value2) {
		if (((ResultCache) this.owner).find(key) == null) {
			((List) this.targetStates).add(new ResultEntry(((TaskKey) this.pendingListeners).resolve(key), ((ValueLookup) this.targetSets).lookup(key)));
		}
		return null;
	}

	/**
	 * The cache key is "*" when zzac.zzd accepts siteKey, otherwise siteKey itself; useGCMApi must
	 * not be null, because it is unboxed.
	 */
	public Task fetchRecaptchaToken(String siteKey, Boolean useGCMApi, RecaptchaAction action) {
		Object localObject;
		String lowercaseTenantId;
		String str;
		if (zzac.zzd(siteKey)) {
			lowercaseTenantId = "*";
			str = lowercaseTenantId;
		}
		else {
			lowercaseTenantId = siteKey;
			str = siteKey;
		}

		Map localMap;
		localMap = (Map) owner;

		// Get Token
		localObject = (Task) localMap.get(lowercaseTenantId);
		// A cached task is reused only when useGCMApi is false; otherwise, or on a miss, zzm is
		// called with FirebaseAuth's field i and "RECAPTCHA_ENTERPRISE" and continued through
		// TaskContinuation with this holder and the key.
		if (useGCMApi.booleanValue() || localObject == null) {
			if (!zzac.zzd(siteKey)) lowercaseTenantId = siteKey;
			if (useGCMApi.booleanValue() || (localObject = (Task) localMap.get(lowercaseTenantId)) == null) {
				localObject = ((FirebaseAuth) targetSets).i;
				localObject = ((FirebaseAuth) targetSets).e.zzm((String) localObject, "RECAPTCHA_ENTERPRISE").continueWithTask(new TaskContinuation(26, this, str));
			}
		}
		return ((Task) localObject).continueWithTask(new ActionContinuation(action));
	}

	/**
	 * Only kind 9 gets a custom form, labelling the slots as snapshot version, target changes,
	 * mismatches, document updates and resolved limbo documents; other kinds use Object's default.
	 */
	@Override
	public String toString() {
		switch (this.kind) {
			case 9:
				return "RemoteEvent{snapshotVersion=" + ((SnapshotVersion) owner) + ", targetChanges=" + ((Map) targetStates) + ", targetMismatches=" + ((Map) pendingListeners) + ", documentUpdates=" + ((Map) targetSets) + ", resolvedLimboDocuments=" + ((Set) extra) + "}";
			default:
				return super.toString();
		}
	}

	/**
	 * Kind 10 state: the four non-owner slots get new empty HashMaps, and owner holds the
	 * provider.
	 */
	public RequestState(TargetSetHolder provider) {
		this(10);

		HashMap stateMap = new HashMap();
		HashMap listenerMap = new HashMap();
		HashMap setMap = new HashMap();
		HashMap extraMap = new HashMap();
		this.targetStates = stateMap;
		this.pendingListeners = listenerMap;
		this.targetSets = setMap;
		this.extra = extraMap;
		this.owner = provider;
	}
}
