/*
 * One class that serves three roles, chosen by the constructor and the kind field. The app-based
 * constructors (kind 1 or 2) keep an app, app metadata, a Play services Rpc, user-agent and
 * heartbeat providers and an installations service; with these the class fills and sends
 * registration request bundles and reads registration IDs from replies. The share constructor
 * (kind 5) keeps share arguments for the login callback. The setters and build use the same fields
 * as builder properties for a TransportEvent. Methods that cast a field throw ClassCastException
 * when that field holds another role's type.
 */
package metrics.encoders;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.auth.ProductDetailsListener;
import appcore.AppInstance;
import codes.CodeMapper;

import com.android.client.ShareResultListener;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import heartbeat.DefaultHeartbeatInfo;
import heartbeat.HeartbeatInfo;
import installations.InstallationToken;
import installations.InstallationsApi;
import installations.InstallationsService;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import messaging.AppMetadata;
import messaging.MessagingExecutors;
import messaging.ResponseContinuation;
import provider.AsyncResult;
import social.FriendsLoginListener;
import social.SocialShareManager;
import text.TextHelper;
import useragent.UserAgentPublisher;

public final class RpcRequestHandler implements FriendsLoginListener
{
	/**
	 * Selects the branch in computeSha1Hash, extractRegistrationId and handleTask. A value of 1
	 * takes the first branch and every other value takes the default; the constructors set 1, 2 or
	 * 5.
	 */
	public int kind;
	/**
	 * Untyped slots, listed here in field order. App role: app, app metadata, Rpc, user-agent
	 * provider, heartbeat provider, installations service. Builder role: transport name, integer
	 * code, payload, event millis, uptime millis, auto-metadata map. Share role: label, activity,
	 * share URL, play text, listener, manager.
	 */
	public Object primary;
	public Object secondary;
	public Object rpc;
	public Object userAgentProvider;
	public Object heartbeatProvider;
	public Object metadata;

	public RpcRequestHandler(int kind) {
		this.kind = kind;
	}

	/**
	 * Hashes the app's name with SHA-1 and Base64-encodes the digest with flags 11 (URL_SAFE,
	 * NO_WRAP and NO_PADDING), which gives 27 characters for the 20-byte digest. Both kinds do the
	 * same. If SHA-1 is unavailable, the placeholder string is returned instead.
	 */
	public final String computeSha1Hash() {
		switch (kind) {
			case 1 -> {
				((AppInstance) primary).ensureValid();
				String appId = ((AppInstance) primary).name;
				String hash = "[HASH-ERROR]";

				try {
					hash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(appId.getBytes()), 11);
				} catch (NoSuchAlgorithmException exception) {
				}

				return hash;
			}
			default -> {
				((AppInstance) this.primary).ensureValid();
				String appIdentifier = ((AppInstance) this.primary).name;
				String hash = "[HASH-ERROR]";

				try {
					hash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(appIdentifier.getBytes()), 11);
				} catch (NoSuchAlgorithmException exception) {
				}

				return hash;
			}
		}
	}

	/**
	 * Reads the registration reply in this order: registration_id first, then unregistered, then
	 * error. A null bundle, or one with none of these keys, gives SERVICE_NOT_AVAILABLE. An error
	 * of RST gives INSTANCE_ID_RESET, and any other error text becomes the IOException message.
	 * The two kinds differ only in their log tag.
	 */
	public final String extractRegistrationId(Bundle response) {
		try {
			switch (kind) {
				case 1 -> {
					if (response == null) {
						throw new IOException("SERVICE_NOT_AVAILABLE");
					} else {
						String id = response.getString("registration_id");
						if (id == null) {
							id = response.getString("unregistered");
							if (id == null) {
								String error = response.getString("error");
								if ("RST".equals(error)) {
									throw new IOException("INSTANCE_ID_RESET");
								} else if (error != null) {
									throw new IOException(error);
								} else {
									String unexpectedResponse = String.valueOf(response);
									int length = unexpectedResponse.length();
									// Capacity 21 is the length of the "Unexpected response: "
									// prefix, so the builder is sized for the prefix plus the
									// bundle text.
									Log.w("FirebaseInstanceId", TextHelper.appendTwoStrings(new StringBuilder(length + 21), "Unexpected response: ", unexpectedResponse), new Throwable());
									throw new IOException("SERVICE_NOT_AVAILABLE");
								}
							} else {
								return id;
							}
						} else {
							return id;
						}
					}
				}
				default -> {
					if (response == null) {
						throw new IOException("SERVICE_NOT_AVAILABLE");
					} else {
						String registrationId = response.getString("registration_id");
						if (registrationId == null) {
							registrationId = response.getString("unregistered");
							if (registrationId == null) {
								String error = response.getString("error");
								if ("RST".equals(error)) {
									throw new IOException("INSTANCE_ID_RESET");
								} else if (error != null) {
									throw new IOException(error);
								} else {
									Log.w("FirebaseMessaging", "Unexpected response: " + response, new Throwable());
									throw new IOException("SERVICE_NOT_AVAILABLE");
								}
							} else {
								return registrationId;
							}
						} else {
							return registrationId;
						}
					}
				}
			}
		} catch (Throwable thrown) {
			// rethrowUnchecked lets the checked IOException leave a method that declares no throws
			// clause; callers still receive it as an IOException.
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Builder-role setter; a null name fails here instead of later at build.
	 */
	public final void setTransportName(String name) {
		if (name == null) {
			throw new NullPointerException("Null transportName");
		} else {
			this.primary = name;
		}
	}

	/**
	 * Fills the request bundle in a fixed order, and ensureValid runs before the app's options are
	 * read. Tasks.await blocks the calling thread, so this must not run on the main thread.
	 */
	public final void populateRequestBundle(Bundle bundle, String senderId, String scope) throws InterruptedException, ExecutionException {
		bundle.putString("scope", scope);
		bundle.putString("sender", senderId);
		bundle.putString("subtype", senderId);
		((AppInstance) this.primary).ensureValid();
		bundle.putString("gmp_app_id", ((AppInstance) this.primary).options.applicationId);
		int majorVersion = ((AppMetadata) this.secondary).getGmsVersionCode();
		bundle.putString("gmsv", Integer.toString(majorVersion));
		int sdkVersion = Build.VERSION.SDK_INT;
		bundle.putString("osv", Integer.toString(sdkVersion));
		bundle.putString("app_ver", ((AppMetadata) this.secondary).getAppVersionCode());
		bundle.putString("app_ver_name", ((AppMetadata) this.secondary).getAppVersionName());
		String appNameHash = this.computeSha1Hash();
		bundle.putString("firebase-app-name-hash", appNameHash);

		// A failed or empty installations auth token is only logged, and the request goes out
		// without that entry.
		try {
			Task tokenTask = ((InstallationsService) (InstallationsApi) this.metadata).getToken();
			Object tokenResult = Tasks.await(tokenTask);
			String authToken = ((InstallationToken) tokenResult).token;
			if (!TextUtils.isEmpty(authToken)) {
				bundle.putString("Goog-Firebase-Installations-Auth", authToken);
			} else {
				Log.w("FirebaseMessaging", "FIS auth token is empty");
			}
		} catch (InterruptedException | ExecutionException exception) {
			Log.e("FirebaseMessaging", "Failed to get FIS auth token", exception);
		}

		// Unlike the token, a failure here propagates as ExecutionException or
		// InterruptedException, which sendRequest turns into a failed Task.
		Task idTask = ((InstallationsService) (InstallationsApi) this.metadata).getId();
		String appId = (String) Tasks.await(idTask);
		bundle.putString("appid", appId);
		bundle.putString("cliv", "fcm-23.2.1");
		AsyncResult provider = (AsyncResult) this.heartbeatProvider;
		HeartbeatInfo heartbeatInfo = (HeartbeatInfo) provider.get();
		provider = (AsyncResult) this.userAgentProvider;
		UserAgentPublisher userAgent = (UserAgentPublisher) provider.get();
		// The heartbeat entries are added only when both providers yield a value and the heartbeat
		// code is not 1. The code is mapped through CodeMapper before it is written.
		if (heartbeatInfo != null && userAgent != null) {
			int heartbeatCode = ((DefaultHeartbeatInfo) heartbeatInfo).getHeartbeatCode();
			if (heartbeatCode != 1) {
				int logType = CodeMapper.toCode(heartbeatCode);
				String logTypeText = Integer.toString(logType);
				bundle.putString("Firebase-Client-Log-Type", logTypeText);
				String userAgentText = userAgent.getUserAgent();
				bundle.putString("Firebase-Client", userAgentText);
			}
		}

	}

	/**
	 * metadata must already hold a Map; otherwise getAutoMetadata throws IllegalStateException.
	 */
	public final void putAutoMetadata(String key, String value) {
		Map autoMetadata = this.getAutoMetadata();
		autoMetadata.put(key, value);
	}

	public final Map getAutoMetadata() {
		Map autoMetadata = (Map) this.metadata;
		if (autoMetadata == null) {
			throw new IllegalStateException("Property \"autoMetadata\" has not been set");
		} else {
			return (Map) this.metadata;
		}
	}

	/**
	 * Collects the name of every missing required property before failing. For example, with
	 * transportName and autoMetadata unset the message is "Missing required properties:
	 * transportName autoMetadata". The integer code in secondary is not checked and may be null.
	 */
	public final TransportEvent build() {
		String missing = "";
		if ((String) this.primary == null) {
			missing = missing + " transportName";
		}

		if ((EncodedPayload) this.rpc == null) {

			missing = missing.concat(" encodedPayload");
		}

		if ((Long) this.userAgentProvider == null) {
			missing = TextHelper.concat(missing, " eventMillis");
		}

		if ((Long) this.heartbeatProvider == null) {
			missing = TextHelper.concat(missing, " uptimeMillis");
		}

		if ((Map) this.metadata == null) {
			missing = TextHelper.concat(missing, " autoMetadata");
		}

		if (!missing.isEmpty()) {
			throw new IllegalStateException("Missing required properties:".concat(missing));
		} else {
			return new TransportEvent((String) this.primary, (Integer) this.secondary, (EncodedPayload) this.rpc, (Long) this.userAgentProvider, (Long) this.heartbeatProvider, (Map) this.metadata);
		}
	}

	/**
	 * Errors while preparing the bundle come back as a failed Task instead of being thrown;
	 * otherwise the Rpc sends the filled bundle.
	 */
	public final Task sendRequest(Bundle bundle, String senderId, String scope) {
		try {
			this.populateRequestBundle(bundle, senderId, scope);
		} catch (InterruptedException | ExecutionException exception) {
			return Tasks.forException(exception);
		}

		return ((Rpc) this.rpc).send(bundle);
	}

	/**
	 * Chains a continuation onto the reply task. Kind 1 runs ResponseContinuation on the messaging
	 * executor; other kinds run a ProductDetailsListener continuation on a separately built
	 * executor.
	 */
	public final Task handleTask(Task task) {
		switch (kind) {
			case 1 -> {
				return task.continueWith(MessagingExecutors.executor, new ResponseContinuation(this));
			}
			default -> {
				return task.continueWith(new androidx.privacysandbox.ads.adservices.adid.a_2(18), new ProductDetailsListener(this, 9));
			}
		}
	}

	@Override
	public final void onReceiveFriends(String response) {

	}

	@Override
	public final void onReceiveLoginResult(boolean success) {
		// On success the stored share arguments are passed to shareContent. On failure, the static
		// handleLoginFailure receives only the activity and the label.
		if (success) {
			((SocialShareManager) this.metadata).shareContent((Activity) this.secondary, (String) this.primary, (String) this.rpc, (String) this.userAgentProvider, (ShareResultListener) this.heartbeatProvider);
		} else {
			SocialShareManager manager = (SocialShareManager) this.metadata;
			Activity activity = (Activity) this.secondary;
			String label = (String) this.primary;
			// getClass throws a NullPointerException here when no manager is stored, before the
			// static call runs.
			manager.getClass();
			SocialShareManager.handleLoginFailure(activity, label);
		}

	}

	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
		throw (T) t;
	}

	// Validates the app before its context is handed to the Rpc.
	private static Context appContext(AppInstance firebaseApp) {
		firebaseApp.ensureValid();
		return firebaseApp.context;
	}

	/**
	 * Share-role constructor; it sets kind 5.
	 */
	public RpcRequestHandler(SocialShareManager manager, Activity activity, String label, String shareUrl, String play, ShareResultListener listener) {
		this(5);
		this.metadata = manager;
		this.secondary = activity;
		this.primary = label;
		this.rpc = shareUrl;
		this.userAgentProvider = play;
		this.heartbeatProvider = listener;
	}

	public final void setEncodedPayload(EncodedPayload payload) {
		if (payload == null) {
			throw new NullPointerException("Null encodedPayload");
		} else {
			this.rpc = payload;
		}
	}

	/**
	 * Builds the Rpc from the validated app context and selects kind 1. The next overload differs
	 * only in selecting kind 2; its int argument is not used.
	 */
	public RpcRequestHandler(AppInstance firebaseApp, AppMetadata appMetadata, AsyncResult userAgentProvider, AsyncResult heartbeatProvider, InstallationsApi gmsRpc) {
		this(firebaseApp, appMetadata, new Rpc(appContext(firebaseApp)), userAgentProvider, heartbeatProvider, gmsRpc, 1);
	}

	public RpcRequestHandler(AppInstance firebaseApp, AppMetadata appMetadata, AsyncResult userAgentProvider, AsyncResult heartbeatProvider, InstallationsApi gmsRpc, int ignored) {
		this(firebaseApp, appMetadata, new Rpc(appContext(firebaseApp)), userAgentProvider, heartbeatProvider, gmsRpc, 2);
	}

	public RpcRequestHandler(AppInstance firebaseApp, Object secondary, Rpc rpc, AsyncResult userAgentProvider, AsyncResult heartbeatProvider, InstallationsApi gmsRpc, int kind) {
		this(kind);
		this.primary = firebaseApp;
		this.secondary = secondary;
		this.rpc = rpc;
		this.userAgentProvider = userAgentProvider;
		this.heartbeatProvider = heartbeatProvider;
		this.metadata = gmsRpc;
	}
}
