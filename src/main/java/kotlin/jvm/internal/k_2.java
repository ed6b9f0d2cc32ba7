/*
 * Collects short text from Android view trees, tests the collected strings against keys, and walks
 * a Node tree depth-first with enter and exit callbacks. c gathers the strings and d searches
 * them. e calls the visitor's hooks and keeps going when the visitor detaches or replaces nodes.
 * As an ItemSizeProvider, it reports a view's translation offsets in place of its size.
 */
package kotlin.jvm.internal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import dom.Node;
import app.layout.ItemSizeProvider;
import pools.SimplePool;
import traversal.NodeVisitor;
import validation.Checks;
import views.ViewChildren;

public abstract class k_2 implements ItemSizeProvider {
	public static final int[] a = new int[0];
	public static final int[] b = new int[0];
	public static final int[] c = new int[0];
	public static final SimplePool d = new SimplePool(3);

	// Lowercased texts of short, non-editable text views anywhere in the view tree.
	public static ArrayList c(View view) {
		ArrayList list = new ArrayList();
		// EditText is tested first because it extends TextView, so an edit field adds nothing to
		// the list.
		if (!(view instanceof EditText)) {
			if (view instanceof TextView) {
				String s = ((TextView) view).getText().toString();
				// Keeps texts of length 1 to 99; a layout holding a TextView "OK" and an empty
				// TextView yields ["ok"].
				if ((s.length() > 0) && s.length() < 100) {
					String s2 = s.toLowerCase();
					Intrinsics.checkNotNullExpressionValue(s2, "(this as java.lang.String).toLowerCase()");
					list.add(s2);
				}
			} else {
				for (View child : (ArrayList<View>) ViewChildren.of(view)) {
					list.addAll(c(child));
				}
			}
		}
		return list;
	}

	// True if any indicator contains any of the keys.
	public static final boolean d(ArrayList indicators, ArrayList keys) {
		Intrinsics.checkNotNullParameter(indicators, "indicators");
		Intrinsics.checkNotNullParameter(keys, "keys");
		// Returns at the first indicator that matches any key; if either list is empty, no match
		// can occur and the result is false.
		Iterator iterator = indicators.iterator();
		while (iterator.hasNext()) {
			String next = (String) iterator.next();
			boolean z = false;
			Iterator iterator2 = keys.iterator();
			while (iterator2.hasNext()) {
				if (kotlin.text.s_2.r(next, (String) iterator2.next(), false)) {
					z = true;
					break;
				}
			}
			if (z) return true;
		}
		return false;
	}

	// Depth-first walk: onEnter before a node's children, onExit after them; copes with nodes removed during the visit.
	public static void e(NodeVisitor visitor, Node root) {
		Checks.notNull(root);
		Node node = root;
		int depth = 0;
		int childCount;
		while (node != null) {
			// The parent, its child count and the next sibling are read before onEnter because the
			// visitor may detach or replace the node.
			Node parent = node.parent;
			childCount = parent != null ? parent.childNodeSize() : 0;
			Node next = node.nextSibling();
			visitor.onEnter(node, depth);
			// A null parent after onEnter means the node left the tree; if the child count also
			// changed, the node was removed, so the walk moves to the saved sibling or climbs to
			// the parent.
			if (parent != null && node.parent == null) {
				if (childCount != parent.childNodeSize()) {
					if (next == null) {
						{ depth--; node = parent; continue; }
					} else {
						node = next;
						continue;
					}
				}
				// An unchanged count means the node was replaced in place, so the walk resumes
				// with whatever now sits at its old index.
				int index = node.siblingIndex;
				node = (Node) parent.childNodes().get(index);
			}
			// For A with children B and C, the calls run enter A, enter B, exit B, enter C, exit
			// C, exit A.
			if (node.childNodeSize() > 0) {
				{ node = (Node) node.childNodes().get(0); }
				{ ++depth; continue; }
			}

			// Climbs while at a last child, calling onExit for each level, but stops at depth 0 so
			// the walk never leaves root.
			while (node.nextSibling() == null && depth > 0) { visitor.onExit(node, depth); node = node.parent; --depth; }
			visitor.onExit(node, depth);
			if (node == root) {
				break;
			}
			node = node.nextSibling();
		}
	}

	@Override
	public float getItemWidth(int position, View view, ViewGroup sceneRoot) {
		Intrinsics.checkNotNullParameter(sceneRoot, "sceneRoot");
		Intrinsics.checkNotNullParameter(view, "view");
		return view.getTranslationX();
	}
	@Override
	public float getItemHeight(int position, View view, ViewGroup sceneRoot) {
		Intrinsics.checkNotNullParameter(sceneRoot, "sceneRoot");
		Intrinsics.checkNotNullParameter(view, "view");
		return view.getTranslationY();
	}
}
