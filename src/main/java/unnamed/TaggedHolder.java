/*
 * Holds a byte tag, `kind`, and an untyped `value`, and reuses that one holder for unrelated
 * callbacks by casting `value` to whatever each method needs. Each constructor sets `kind` and
 * fills `value` with a matching object, such as a pointer-state map, a list of scroll samples, a
 * text helper or a content-info builder. Most callbacks cast `value` straight away, so a method
 * only works on a holder built to store that type; any other pairing throws ClassCastException.
 * The menu callbacks also switch on `kind`, and the static path parser uses a holder only as a
 * growable float buffer.
 */
package unnamed;

import android.content.ClipData;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaggedHolder implements WebMessageListenerBoundaryInterface, MenuCallback, PageScrollCallback, ConnectionReportCallback, MenuPresenterCallback, ContentInfoBuilder, InsetsListener, MenuHoverListener, InstallDiagnostics, CompletionSink
{
	/**
	 * Set once by each constructor. onMenuItemClick and onMenuClosed switch on it, where 2 picks
	 * the branch that casts value to ActionMenuView; the message handler read in onPostMessage
	 * keeps its own kind.
	 */
	public final byte kind;
	/**
	 * Not final: updateTouchState swaps it on every touch phase, and parsePathData replaces a
	 * buffer holder's array when it grows.
	 */
	public Object value;
	
	/**
	 * Copies source into a new LongList sized to its length by appending at the list's current
	 * size; a null source gives an empty list with capacity 16 instead.
	 */
	public TaggedHolder(long[] source) {
		kind = 25;
		
		LongList list;
		if (source != null) {
			long[] copy = Arrays.copyOf(source, source.length);
			list = new LongList(copy.length);
			int insertAt = list.size;
			// A negative insert position is rejected; `throw null` raises a NullPointerException
			// if fail ever returns, so execution never goes on with a bad index.
			if (insertAt < 0) {
				Failures.fail("");
				throw null;
			}
			if (copy.length != 0) {
				int required = copy.length + insertAt;
				long[] values = list.values;
				if (values.length < required) {
					// Grows to the larger of the exact need and 1.5 times the old capacity; for
					// example, capacity 10 with 12 required gives max(12, 15) = 15.
					values = Arrays.copyOf(values, Math.max(required, values.length * 3 / 2));
					list.values = values;
				}
				int size = list.size;
				if (insertAt != size) {
					// Moves the elements from insertAt to size right by copy.length, which opens a
					// gap for the new values.
					ArrayCopies.copyInto(values, values, copy.length + insertAt, insertAt, size);
				}
				ArrayCopies.copyInto(copy, values, insertAt, 0, copy.length);
				// The size grows only after both copies, so the list never counts slots that are
				// still unfilled.
				list.size += copy.length;
			}
		} else {
			list = new LongList(16);
		}
		value = list;
	}
	
	/**
	 * Tracks one touch target in value across a gesture and reports it with each event. DOWN
	 * captures the view, or NoTarget when the view is null. Later phases reuse what was captured,
	 * so value must already hold a TouchTarget. The boolean in the result is true while a real
	 * target is held. For example, DOWN on v gives (v, true), MOVE gives (v, true), UP gives (v,
	 * true), and a following MOVE gives (null, false).
	 */
	public TouchResult updateTouchState(TouchPhase touchEvent, View view)
	{
		TouchPhase downTouch = TouchPhase.DOWN;
		NoTarget noTouch = NoTarget.INSTANCE;
		if (touchEvent == downTouch) {
			value = (view != null) ? new ViewTarget(view) : noTouch;
		}
		TouchTarget currentViewTouch = (TouchTarget)value;
		ViewTarget viewTarget = currentViewTouch instanceof ViewTarget ? (ViewTarget)currentViewTouch : null;
		Object currentView = viewTarget != null ? viewTarget.view : null;
		// The reset comes after the target is read, so the UP or CANCEL event still reports the
		// view it ends.
		if (touchEvent == TouchPhase.UP || touchEvent == TouchPhase.CANCEL) {
			value = noTouch;
		}
		return new TouchResult(currentView, !Equality.areEqual(currentViewTouch, noTouch));
	}
	
	/**
	 * Reports every command as unhandled.
	 */
	public boolean handleCommand(int i, int i1, Bundle bundle) {
		return false;
	}
	
	/**
	 * Falls back in order: the node's own color, then the PRIMARY local, then the COLOR local. The
	 * unspecified color at any step counts as unset and moves on to the next source.
	 */
	public long resolveColor() {
		ScrollableNode node = (ScrollableNode) value;
		long c = ((ColorLong) node.contract.current).color;
		if (c != Color.UNSPECIFIED.value) {
			return c;
		}
		ColorLong primary = (ColorLong) LocalValues.currentValueOf(node, StyleLocals.PRIMARY);
		if (primary != null && primary.color != Color.UNSPECIFIED.value) {
			return primary.color;
		} else {
			// Unlike PRIMARY, this last lookup is not null-checked, and its color is returned even
			// when it is unspecified.
			return ((ColorLong) LocalValues.currentValueOf(node, ColorLocals.LocalContentColor)).color;
		}
	}
	
	/**
	 * Turns one track of raw inputs into PointerChange objects by pairing each input with the last
	 * stored state for its id; value is the map from id to state. A pointer seen for the first
	 * time gets its own uptime and position as previous values and previousDown false, so it reads
	 * as just pressed with no movement. For example, id 3 down at uptime 100 and then up at 116
	 * gives a change with previousUptime 100 and previousDown true, and the entry is removed.
	 */
	public PointerEvents applyChanges(Track track, PositionMapper positionMapper) {
		LongMap pointerStates = (LongMap) value;
		ArrayList inputs = (ArrayList) track.changes;
		LongMap changes = new LongMap(inputs.size());
		int size = inputs.size();
		for (int i = 0; i < size; i++) {
			PointerInput input = (PointerInput) inputs.get(i);
			long trackId = input.id;
			// The map is updated inside the loop, so a second input with the same id in one track
			// sees the state the first one just stored.
			PointerState previous = (PointerState) pointerStates.get(trackId);
			
			long previousUptime;
			boolean previousDown;
			long previousPosition;
			if (previous == null) {
				previousUptime = input.uptime;
				previousPosition = input.position;
				previousDown = false;
			} else {
				previousUptime = previous.uptime;
				previousDown = previous.down;
				// The stored position is in screen coordinates, so it is mapped through positionMapper
				// to be comparable with the local input.position.
				previousPosition = positionMapper.screenToLocal(previous.screenPosition);
			}
			changes.put(input.id, new PointerChange(input.id, input.uptime, input.position, input.down, input.pressure, previousUptime, previousPosition, previousDown, input.type, input.activeHover, input.historical, input.scrollDelta, input.originalPosition, input.extras));
			if (input.down) {
				// Only pressed pointers are kept; the stored position is the screen one, which the
				// next event maps back to local coordinates.
				pointerStates.put(trackId, new PointerState(input.uptime, input.screenPosition, input.down));
			} else {
				// Removing a released pointer means a later press that reuses the id starts fresh,
				// as a first sighting.
				pointerStates.remove(trackId);
			}
		}
		return new PointerEvents(changes, track);
	}
	
	/**
	 * Sets only the tag and leaves value null; the boolean is not read.
	 */
	public TaggedHolder(byte kind_, boolean unused) {
		kind = kind_;
	}
	
	/**
	 * Reads the plugin list asset from the AssetManager in value and returns the listed classes in
	 * array order. An empty array gives an empty list. Lines are joined without separators before
	 * parsing. A read failure and a parse failure raise PluginLoadException with different
	 * messages. Each entry must be an object whose "classpath" names a loadable class; asSubclass
	 * throws ClassCastException, which is not caught here, when that class does not extend Plugin.
	 */
	public ArrayList loadPluginClasses() throws PluginLoadException {
		JSONArray json;
		// try-with-resources closes the reader on success and on failure alike; an IOException
		// from opening, reading or closing is reported as a load failure.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(((AssetManager)value).open("capacitor.plugins.json")))) {
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			String jsonString = sb.toString();
			json = new JSONArray(jsonString);
		} catch (IOException e) {
			throw new PluginLoadException("Could not load capacitor.plugins.json");
		} catch (JSONException e) {
			throw new PluginLoadException("Could not parse capacitor.plugins.json as JSON");
		}
		
		ArrayList pluginClasses = new ArrayList();
		try {
			int jsonLength = json.length();
			for (int i = 0; i < jsonLength; i++) {
				JSONObject plugin = json.getJSONObject(i);
				Class<? extends Plugin> pluginClass = Class.forName(plugin.getString("classpath")).asSubclass(Plugin.class);
				pluginClasses.add(pluginClass);
			}
		} catch (JSONException e) {
			throw new PluginLoadException("Could not parse capacitor.plugins.json as JSON");
		} catch (ClassNotFoundException e) {
			throw new PluginLoadException("Could not find class by class path: " + e.getMessage());
		}
		return pluginClasses;
	}
	
	@Override
	public void onTaskComplete(TaskResult task) {
		Exception exception;
		PendingResult pending;
		
		exception = task.getException();
		if (exception == null) {
			boolean canceled = task.canceled;
			PendingResult finished = (PendingResult)value;
			if (canceled) {
				finished.cancel(null);
			} else {
				finished.resume(task.getResult());
			}
		} else {
			pending = (PendingResult)value;
			pending.resume(new Failure(exception));
		}
	}
	
	@Override
	public void onComplete(Account account) {
		int errorCode = account.statusCode;
		boolean success = errorCode == 0;
		com.google.android.gms.common.internal.GmsClient client = (com.google.android.gms.common.internal.GmsClient)value;
		if (success) {
			client.getRemoteService(null, client.scopes);
		} else {
			ObjectRef onFailedRequest = client.failureListener;
			if (onFailedRequest != null) {
				((ConnectionFailedListener)onFailedRequest.target).onConnectionFailed(account);
			}
		}
	}
	
	/**
	 * Parses SVG-style path data into path nodes, using buffer.value as a reusable float[] argument
	 * buffer. That buffer must already hold at least one slot. For example, "M10 20 30 40" gives
	 * MoveTo(10,20) and then LineTo(30,40).
	 */
	public static ArrayList parsePathData(TaggedHolder buffer, String pathData) {
		ArrayList nodes = new ArrayList();
		int length = pathData.length();
		int i;
		// Trim leading and trailing whitespace
		for (i = 0; i < length && Equality.compare(pathData.charAt(i), 32) <= 0; i++) {}
		// Both trims count any char at or below the space, control characters included, as blank;
		// an all-blank string leaves i equal to length and returns an empty list.
		for (; length > i && Equality.compare(pathData.charAt(length - 1), 32) <= 0; length--) {}
		int argCount = 0;
		while (i < length) {
			int next;
			char cmd;
			// Advance to the next command letter; 'e' belongs to a number's exponent
			while (true) {
				next = i + 1;
				cmd = pathData.charAt(i);
				int lower = cmd | 0x20;
				// OR-ing 0x20 lowercases ASCII letters, and the product is <= 0 only when lower
				// lies between 'a' (97) and 'z' (122). For example, 'M' (77) becomes 109, which is
				// inside the range; '@' (64) becomes 96, which is outside, so it is skipped.
				if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
					break;
				}
				if (next >= length) {
					// No command letter before the end: '\0' marks it, and the loop finishes when
					// i = next reaches length.
					cmd = '\0';
					break;
				}
				i = next;
			}
			if (cmd != '\0') {
				int lower = cmd | 0x20;
				// 'z' takes no numbers, so argument parsing is skipped for it; the ClosePath case
				// below ignores the stale argCount.
				if (lower != 122) {
					for (; next < length && Equality.compare(pathData.charAt(next), 32) <= 0; next++) {}
					boolean isArc = lower == 97;
					argCount = 0;
					float arg;
					// Reads numbers until the parser returns NaN, meaning no number starts at
					// next, or until the end. Whitespace and commas between numbers are skipped.
					// For example, "L1,2 3 4" yields args [1, 2, 3, 4] and argCount 4.
					do {
						// Arc flags, the 4th and 5th of each group of 7, are read as single characters
						long packed;
						if (isArc && 3 <= argCount % 7 && argCount % 7 < 5) {
							// For example, "A5 5 0 11 10 10" reads "11" as two flags, each 1,
							// giving the seven values 5, 5, 0, 1, 1, 10, 10.
							packed = FloatParser.parseFloat(next, pathData, Math.min(next + 1, length));
						} else {
							packed = FloatParser.parseFloat(next, pathData, length);
						}
						// High 32 bits hold the next index, low 32 bits the float's bits
						next = (int) (packed >>> 32);
						arg = Float.intBitsToFloat((int) (packed & 0xffffffffL));
						if (!Float.isNaN(arg)) {
							float[] args = (float[]) buffer.value;
							int count = argCount + 1;
							args[argCount] = arg;
							// Doubling as soon as count reaches the length keeps a free slot for
							// the next write, which is why the buffer needs at least one slot at
							// the start. For example, length 4 with the fourth value written at
							// index 3 grows to 8. The holder keeps the larger array for later
							// calls.
							if (count >= args.length) {
								System.arraycopy(args, 0, buffer.value = new float[count * 2], 0, args.length);
							}
							argCount = count;
						}
						for (; next < length && (Equality.compare(pathData.charAt(next), 32) <= 0 || pathData.charAt(next) == ','); next++) {}
					} while (next < length && !Float.isNaN(arg));
				}
				float[] args = (float[]) buffer.value;
				// The index of the first implicit pair after the M or m start point.
				int k2 = 2;
				switch (cmd) {
					case 'A': {
						// Only complete groups of seven become nodes, and leftover values are
						// ignored; the other cases below follow the same rule with their own group
						// sizes. For example, 'C' with 8 values gives last = 2, so one CurveTo is
						// made and 2 values are dropped.
						int last = argCount - 7;
						for (int j = 0; j <= last; j += 7) {
							nodes.add(new ArcTo(args[j], args[j + 1], args[j + 2], Float.compare(args[j + 3], 0.0F) != 0,
									Float.compare(args[j + 4], 0.0F) != 0, args[j + 5], args[j + 6]));
						}
						break;
					}
					case 'C': {
						int last = argCount - 6;
						for (int j = 0; j <= last; j += 6) {
							nodes.add(new CurveTo(args[j], args[j + 1], args[j + 2], args[j + 3], args[j + 4], args[j + 5]));
						}
						break;
					}
					case 'H': {
						int last = argCount - 1;
						for (int j = 0; j <= last; j++) {
							nodes.add(new HorizontalTo(args[j]));
						}
						break;
					}
					case 'L': {
						int last = argCount - 2;
						for (int j = 0; j <= last; j += 2) {
							nodes.add(new LineTo(args[j], args[j + 1]));
						}
						break;
					}
					case 'M': {
						// The first pair is the move and every later pair is an implicit line;
						// fewer than two values add nothing.
						int last = argCount - 2;
						if (last >= 0) {
							nodes.add(new MoveTo(args[0], args[1]));
							for (; k2 <= last; k2 += 2) {
								nodes.add(new LineTo(args[k2], args[k2 + 1]));
							}
						}
						break;
					}
					case 'Q': {
						int last = argCount - 4;
						for (int j = 0; j <= last; j += 4) {
							nodes.add(new QuadTo(args[j], args[j + 1], args[j + 2], args[j + 3]));
						}
						break;
					}
					case 'S': {
						int last = argCount - 4;
						for (int j = 0; j <= last; j += 4) {
							nodes.add(new ReflectiveCurveTo(args[j], args[j + 1], args[j + 2], args[j + 3]));
						}
						break;
					}
					case 'T': {
						int last = argCount - 2;
						for (int j = 0; j <= last; j += 2) {
							nodes.add(new ReflectiveQuadTo(args[j], args[j + 1]));
						}
						break;
					}
					case 'V': {
						int last = argCount - 1;
						for (int j = 0; j <= last; j++) {
							nodes.add(new VerticalTo(args[j]));
						}
						break;
					}
					case 'Z':
					case 'z': {
						nodes.add(ClosePath.INSTANCE);
						break;
					}
					case 'a': {
						int last = argCount - 7;
						for (int j = 0; j <= last; j += 7) {
							nodes.add(new RelativeArcTo(args[j], args[j + 1], args[j + 2], Float.compare(args[j + 3], 0.0F) != 0,
									Float.compare(args[j + 4], 0.0F) != 0, args[j + 5], args[j + 6]));
						}
						break;
					}
					case 'c': {
						int last = argCount - 6;
						for (int j = 0; j <= last; j += 6) {
							nodes.add(new RelativeCurveTo(args[j], args[j + 1], args[j + 2], args[j + 3], args[j + 4], args[j + 5]));
						}
						break;
					}
					case 'h': {
						int last = argCount - 1;
						for (int j = 0; j <= last; j++) {
							nodes.add(new RelativeHorizontalTo(args[j]));
						}
						break;
					}
					case 'l': {
						int last = argCount - 2;
						for (int j = 0; j <= last; j += 2) {
							nodes.add(new RelativeLineTo(args[j], args[j + 1]));
						}
						break;
					}
					case 'm': {
						int last = argCount - 2;
						if (last >= 0) {
							// For example, "m1 2 3 4" gives RelativeMoveTo(1, 2) and then
							// RelativeLineTo(3, 4).
							nodes.add(new RelativeMoveTo(args[0], args[1]));
							for (; k2 <= last; k2 += 2) {
								nodes.add(new RelativeLineTo(args[k2], args[k2 + 1]));
							}
						}
						break;
					}
					case 'q': {
						int last = argCount - 4;
						for (int j = 0; j <= last; j += 4) {
							nodes.add(new RelativeQuadTo(args[j], args[j + 1], args[j + 2], args[j + 3]));
						}
						break;
					}
					case 's': {
						int last = argCount - 4;
						for (int j = 0; j <= last; j += 4) {
							nodes.add(new RelativeReflectiveCurveTo(args[j], args[j + 1], args[j + 2], args[j + 3]));
						}
						break;
					}
					case 't': {
						int last = argCount - 2;
						for (int j = 0; j <= last; j += 2) {
							nodes.add(new RelativeReflectiveQuadTo(args[j], args[j + 1]));
						}
						break;
					}
					case 'v': {
						int last = argCount - 1;
						for (int j = 0; j <= last; j++) {
							nodes.add(new RelativeVerticalTo(args[j]));
						}
						break;
					}
					default:
						// Reached for any other letter, such as 'b'; 'e' and 'E' never get here
						// because the scan above skips them.
						throw new IllegalArgumentException("Unknown command for: " + cmd);
				}
				// Scanning resumes where argument parsing stopped, at the next command letter or
				// at the end.
				i = next;
			} else {
				i = next;
			}
		}
		return nodes;
	}
	
	@Override
	public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
		CoordinatorLayout this_ = (CoordinatorLayout)value;
		if (!Objects.equals(this_.mLastInsets, insets)) {
			this_.mLastInsets = insets;
			boolean hasTopSystemWindowInset = insets.getTopInset() > 0;
			this_.mDrawStatusBarBackground = hasTopSystemWindowInset;
			// The variable is reused as the willNotDraw flag: true only when there is no top inset
			// and no background. For example, a top inset of 24 gives false.
			if (hasTopSystemWindowInset || this_.getBackground() != null) {
				hasTopSystemWindowInset = false;
			} else {
				hasTopSystemWindowInset = true;
			}
			this_.setWillNotDraw(hasTopSystemWindowInset);
			boolean consumed = insets.impl.isConsumed();
			if (!consumed) {
				int count = this_.getChildCount();
				for (int i = 0; i < count; i++) {
					View child = this_.getChildAt(i);
					WeakHashMap viewStates = ViewCompatState.VIEW_MAP;
					if (child.getFitsSystemWindows()) {
						// Only verifies the type of the child's layout params
						((CoordinatorLayoutParams)child.getLayoutParams()).getClass();
					}
				}
			}
			this_.requestLayout();
		}
		return insets;
	}
	
	@Override
	public boolean onMenuItemClick(MenuModel menu, MenuItem item) {
		// Only kind 2 handles clicks; every other kind returns false.
		byte kind_ = kind;
		boolean result = false;
		switch (kind_) {
			case 2: {
				ItemClickListener actionMenuPresenter = ((ActionMenuView)value).mOnMenuItemClickListener;
				if (actionMenuPresenter != null) {
					Toolbar toolbar = (Toolbar)((ObjectHolder)actionMenuPresenter).held;
					// Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or
					// removed during dispatch do not affect this pass, which stops at the first
					// provider that reports the item as handled.
					Iterator onMenuItemClickListeners = ((CopyOnWriteArrayList)toolbar.mMenuHostHelper.providers).iterator();
					while (onMenuItemClickListeners.hasNext()) {
						if (((MenuProviderEntry)onMenuItemClickListeners.next()).provider.handleItemSelected()) {
							result = true;
							break;
						}
					}
				}
				return result;
			}
			default:
				return false;
		}
	}

	@Override
	public void cancelPending(MenuModel handler, MenuItem parent) {
		((CascadingPopup)value).handler.removeCallbacksAndMessages(handler);
	}
	
	@Override
	public String[] getSupportedFeatures() {
		String[] s = new String[2];
		s[0] = "WEB_MESSAGE_LISTENER";
		s[1] = "WEB_MESSAGE_ARRAY_BUFFER";
		return s;
	}
	
	@Override
	public void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isOutermostMainFrame, InvocationHandler replyProxy) {
		WebMessageBoundaryInterface webMsgBoundaryInterface = (WebMessageBoundaryInterface)BoundaryCasts.cast(WebMessageBoundaryInterface.class, message);

		InvocationHandler[] ports = webMsgBoundaryInterface.getPorts();
		ObjectRef[] nativePorts = new ObjectRef[ports.length];
		ObjectRef nativePayload;
		for (int i = 0; i < ports.length; i++) {
			nativePayload = new ObjectRef();
			nativePayload.target = (WebMessagePortBoundaryInterface) BoundaryCasts.cast(WebMessagePortBoundaryInterface.class, ports[i]);
			nativePorts[i] = nativePayload;
		}

		WebMessageData payload;
		if (!WebFeatureFlags.MESSAGE_PAYLOAD.isSupportedByWebView()) {
			String data = webMsgBoundaryInterface.getData();
			payload = new WebMessageData(data);
		} else {
			WebMessagePayloadBoundaryInterface payloadBoundary = (WebMessagePayloadBoundaryInterface) BoundaryCasts.cast(WebMessagePayloadBoundaryInterface.class, webMsgBoundaryInterface.getMessagePayload());
			int type = payloadBoundary.getType();
			switch (type) {
				case 1: {
					byte[] arr = payloadBoundary.getAsArrayBuffer();
					WebMessageData arrayBuffer = new WebMessageData(arr);
					payload = arrayBuffer;
					break;
				}
				case 0: {
					String text = payloadBoundary.getAsString();
					WebMessageData string = new WebMessageData(text);
					payload = string;
					break;
				}
				default:
					payload = null;
			}
		}

		if (payload != null) {
			JsReplyProxyBoundaryInterface jsReplyProxyBoundary = (JsReplyProxyBoundaryInterface)BoundaryCasts.cast(JsReplyProxyBoundaryInterface.class, replyProxy);
			// The ReplyProxy is attached to the boundary proxy as its peer and is created only
			// when none exists yet.
			ReplyProxy replyProxyHandler = (ReplyProxy)jsReplyProxyBoundary.getOrCreatePeer(() -> new ReplyProxy(jsReplyProxyBoundary));

			MessageHandlerBox handler = (MessageHandlerBox)value;

			switch (handler.kind) {
				case 4: {
					PluginBridge legacyHandler = (PluginBridge)handler.value;

					if (isOutermostMainFrame) {
						legacyHandler.postMessage(payload.getText());
						legacyHandler.replyProxy = replyProxyHandler;
					} else {
						// The message is not posted and the stored reply proxy stays unchanged.
						BridgeLog.warn("Plugin execution is allowed in Main Frame only");
					}
					break;
				}
				case 6: {
					MethodRef callback = (MethodRef)handler.value;
					String msg = payload.getText();

					if (isOutermostMainFrame) {
						if (msg != null) {
							callback.invoke(msg);
						}
					}
					break;
				}
				default: {
					MessageRouter sharedHandler = (MessageRouter)handler.value;
					String msg = payload.getText();
					if (isOutermostMainFrame) {
						if (msg != null) {
							// The send function wraps ReplyProxy.postMessage(String), so replies
							// from the router go back through this message's proxy.
							MethodRef sendFunction = new MethodRef(1, replyProxyHandler, ReplyProxy.class, "postMessage", "postMessage(Ljava/lang/String;)V", 0, (byte)9);
							sharedHandler.dispatch(msg, sendFunction);
						}
					}
					break;
				}
			}
		}
	}
	
	@Override
	public void onMenuClosed(MenuModel menu) {
		// Kind 2 forwards to the ActionMenuView's own callback holder, which then branches on its
		// own kind.
		switch (kind) {
			case 2: {
				TaggedHolder overflowMenuCallback = ((ActionMenuView)value).mMenuBuilderCallback;
				if (overflowMenuCallback != null) {
					overflowMenuCallback.onMenuClosed(menu);
				}
				return;
			}
			default: {
				Toolbar this_ = (Toolbar)value;
				OverflowPresenter presenter = this_.mMenuView.mPresenter;
				// Providers are asked to prepare the menu when there is no presenter or the
				// overflow is not showing.
				if (presenter == null || !presenter.isOverflowShowing()) {
					for (MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>) this_.mMenuHostHelper.providers) {
						entry.provider.prepareMenu();
					}
				}
				return;
			}
		}
	}

	@Override
	public void scheduleDispatch(MenuModel root, MenuEntry message) {
		CascadingPopup this_ = (CascadingPopup)value;
		Handler handler = this_.handler;
		handler.removeCallbacksAndMessages(null);
		ArrayList menuProviders = this_.menus;
		int size = menuProviders.size();
		int index = 0;
		while (true) {
			if (index >= size) {
				index = -1;
				break;
			}
			if (root == ((CascadingItem)menuProviders.get(index)).menu) {
				break;
			}
			index++;
		}
		if (!(index == -1)) {
			int nextProviderIndex = index + 1;
			boolean hasNextProvider = nextProviderIndex < menuProviders.size();
			CascadingItem nextProvider = hasNextProvider ? (CascadingItem)menuProviders.get(nextProviderIndex) : null;
			HoverDispatch messageDispatchTask = new HoverDispatch(this, nextProvider, message, root);
			handler.postAtTime(messageDispatchTask, root, SystemClock.uptimeMillis() + 200L);
		}
	}
	
	/**
	 * Checks y against the range of sample values whose segment overlaps the window from x - 34 to
	 * x + 8, with a margin of 2. A sample counts when its own first value is at most x + 8 and the
	 * next sample's first value is not below x - 34; the last sample has no next, so only its own
	 * value is tested. No qualifying sample leaves minV above maxV, which returns true. For
	 * example, samples (0, 10) and (50, 12) with x = 40 and y = 13 keep only 10, and 13 > 12 gives
	 * false.
	 */
	public boolean isNearPoint(double x, float y) {
		double v = x + 8.0;
		double v2 = x - 34.0;
		ArrayList stops = (ArrayList) value;
		int size = stops.size();
		float minV = Float.POSITIVE_INFINITY;
		float maxV = Float.NEGATIVE_INFINITY;
		int index = 0;
		while (index < size) {
			Pair stop = (Pair) stops.get(index);
			double x1 = ((Number) stop.first).doubleValue();
			float y2 = ((Number) stop.second).floatValue();
			index++;
			Pair nextStop = (Pair) ListUtils.getOrNull(index, stops);
			boolean isPointInsideSegment = !(x1 > v) && (nextStop == null || !(((Number) nextStop.first).doubleValue() < v2));
			if (isPointInsideSegment) {
				minV = Math.min(minV, y2);
				maxV = Math.max(maxV, y2);
			}
		}
		return minV > maxV || (y <= maxV + 2.0F && minV - 2.0F <= y);
	}
	
	public TaggedHolder(Object held, byte kind_) {
		kind = kind_;
		value = held;
	}
	
	/**
	 * requireNonNull makes a null client fail here, at construction, rather than in onComplete.
	 */
	public TaggedHolder(com.google.android.gms.common.internal.GmsClient client) {
		kind = 4;
		value = Objects.requireNonNull(client);
	}
	
	@Override
	public ContentInfoWrapper build() {
		ContentInfoWrapper parse = new ContentInfoWrapper(new ObjectHolder(((ContentInfo.Builder)value).build()));
		return parse;
	}

	@Override
	public void setExtras(Bundle extras) {
		RenderNodeUtils.applyExtras((ContentInfo.Builder)value, extras);
	}

	@Override
	public void onInstallResult(int resultCode, Object resultData) {
		String resultName;
		
		switch (resultCode) {
			case 10:
				resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
				break;
			case 11:
				resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
				break;
			case 8:
				resultName = "RESULT_PARSE_EXCEPTION";
				break;
			case 7:
				resultName = "RESULT_IO_EXCEPTION";
				break;
			case 6:
				resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
				break;
			case 5:
				resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
				break;
			case 4:
				resultName = "RESULT_NOT_WRITABLE";
				break;
			case 3:
				resultName = "RESULT_UNSUPPORTED_ART_VERSION";
				break;
			case 2:
				resultName = "RESULT_ALREADY_INSTALLED";
				break;
			case 1:
				resultName = "RESULT_INSTALL_SUCCESS";
				break;
			default:
				resultName = "";
		}
		
		switch (resultCode) {
			case 6:
			case 7:
			case 8:
				// For codes 6 to 8, resultData must be a Throwable or null, or this cast throws.
				Log.e("ProfileInstaller", resultName, (Throwable)resultData);
				break;
			default:
				Log.d("ProfileInstaller", resultName);
		}
		
		((ProfileInstallReceiver)value).setResultCode(resultCode);
	}
	
	@Override
	public void setSource(int source) {
		RenderNodeUtils.applySource((ContentInfo.Builder)value, source);
	}

	public TaggedHolder(View x, byte kind_) {
		kind = kind_;
		
		// Kind 26 wraps the view in an insets controller, the API 30 one when SDK_INT is at least
		// 30 and an ObjectHolder otherwise. Every other kind stores the view itself and queues a
		// task on the main thread.
		switch (kind_) {
			case 26:
				if (Build.VERSION.SDK_INT >= 30) {
					InsetsControllerApi30 deco = new InsetsControllerApi30(x, (byte)25);
					deco.view = x;
					value = deco;
				} else {
					value = new ObjectHolder(x, (byte)25);
				}
				break;
			default:
				value = x;
				// value is assigned before posting, so the queued task, which receives this
				// holder, sees the view even though the constructor has not yet returned.
				MainThread.post(new TaskRunnable(this, (byte)7));
				break;
		}
	}
	
	@Override
	public void onStateChanged(int newState) {
	}
	
	@Override
	public void logCompressedProfile() {
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
	}
	
	@Override
	public void onIndexSelected(int position) {
	}
	
	@Override
	public void onOffsetChanged(int verticalOffset, float horizontalOffset) {
	}
	
	public void onCommand(int command, CommandTarget loader, String tag, Bundle args) {
	}
	
	/**
	 * Finds no handler for any id; findFallbackHandler below does the same.
	 */
	public CommandTarget findHandler(int id) {
		return null;
	}
	
	public CommandTarget findFallbackHandler(int id) {
		return null;
	}
	
	/**
	 * Drops the oldest sample while more than one remains and the second oldest is over 250 ms
	 * older than now. This keeps one anchor sample at or just past the cutoff. For example,
	 * samples at 0, 100 and 300 with now at 400 drop only 0, since 400 - 300 = 100 does not exceed
	 * 250, and then 400 is appended.
	 */
	public void addSample(double nowMs, float scrollYPx) {
		ArrayList s = (ArrayList)value;
		while (s.size() > 1 && nowMs - ((Number)((Pair)s.get(1)).first).doubleValue() > 250.0) {
			s.remove(0);
		}
		s.add(new Pair(Double.valueOf(nowMs), Float.valueOf(scrollYPx)));
	}
	
	@Override
	public void setLinkUri(Uri linkUri) {
		RenderNodeUtils.applyLinkUri((ContentInfo.Builder)value, linkUri);
	}
	
	/**
	 * Kind 17 starts the sample list that addSample trims and isNearPoint reads, with this first
	 * sample in it.
	 */
	public TaggedHolder(double nowMs, float scrollYPx) {
		kind = 17;
		
		ArrayList s = new ArrayList();
		s.add(new Pair(Double.valueOf(nowMs), Float.valueOf(scrollYPx)));
		value = s;
	}
	
	public TaggedHolder(byte kind_) {
		kind = kind_;
		
		// Kinds 22, 24 and 15 return early with their own values; every other kind falls through
		// to a CallbackAdapter.
		switch (kind_) {
			case 22:
				value = new LongMap();
				return;
			case 24:
				value = StateFlows.create(Boolean.FALSE);
				return;
			case 15:
				ManagedValuesStore managedValuesStore = new ManagedValuesStore();
				value = managedValuesStore;
				// An already attached store is kept as is. Otherwise, a store marked as entered is
				// reported before enter() runs and the flag is set.
				if (managedValuesStore.attached) {
					return;
				}
				if (managedValuesStore.entered) {
					Diagnostics.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
				}
				managedValuesStore.enter();
				managedValuesStore.entered = true;
				return;
		}
		
		// Passes this while it is still being built; only kind is set at this point.
		value = new CallbackAdapter(this);
	}
	
	public TaggedHolder(EditText x) {
		kind = 11;
		value = new EditTextHelper(x, (byte)9);
	}
	
	public TaggedHolder(TextView x) {
		kind = 12;
		value = new TextViewHelper(x);
	}
	
	public TaggedHolder(ClipData clipData, int flags) {
		kind = 6;
		// Kind 6 holds a ContentInfo builder for clip data; setExtras, setSource and setLinkUri
		// configure it, and build wraps the result.
		value = RenderNodeUtils.newBuilder(clipData, flags);
	}
}
