/*
 * Queues state paths for a DivView and rebinds the parts of its view tree that those paths reach,
 * and the same type also serves as a change predicate and as a database description. The kind
 * value, set by each constructor, selects which of these roles applies. addPath stores the
 * snapshot and paths, reports each path to the state manager, and updates the views unless an
 * update is already running. updateViews waits for layout while the view has no children.
 * Otherwise it binds either the common prefix of the queued paths or each path separately, and
 * then clears the snapshot and the queue. runGuarded uses dirty so that nested updates return at
 * once.
 */
package app.tasks

import android.view.View
import channel.ViewUtils
import client.ClientConfig
import client.ClientInfo
import codec.Accumulator
import codec.Defaults
import codec.Input
import com.google.android.material.navigation.a_2
import core.Field
import divview.DivView
import model.StateSnapshot
import model.StatefulElement
import paths.PathUtils
import state.Group
import store.DbIdentifier
import store.StoreEntry
import switching.StateSwitcher
import util.Predicate
import java.util.Collections
import java.util.LinkedHashSet

class PathUpdater : Predicate {

    val owner: Any?
    val paths: Any?
    var state: Any?
    var dirty = false
    /**
     * In toString, kind 1 selects the database description; the view path role uses kind 3, and
     * the other constructors set 0, 2 or 4.
     */
    var kind: Int

    constructor(paths: Any?, state: Any?, owner: Any?, dirty: Boolean, kind: Int) {
        this.kind = kind
        this.paths = paths
        this.state = state
        this.owner = owner
        this.dirty = dirty
    }

    constructor(input: Input?) {
        kind = 4
        dirty = false
        paths = input
        owner = Defaults.DEFAULT
        state = Accumulator()
    }

    /**
     * The view role starts with an empty, mutable path list and no snapshot.
     */
    constructor(owner: DivView) {
        kind = 3
        this.owner = owner
        paths = ArrayList<Group>()
        state = null
    }

    constructor(entry: StoreEntry?, info: ClientInfo?, config: ClientConfig?, flag: Boolean) :
        this(entry, info, config, flag, 2)

    constructor(scope: Scope?, dirty: Boolean, paths: List<*>?, state: Position?) {
        kind = 0
        owner = scope
        this.dirty = dirty
        this.paths = paths
        this.state = state
    }

    /**
     * Runs the function and then an update with dirty set, so any call made during that work that
     * reaches runGuarded or addPath only returns or queues.
     */
    fun runGuarded(function: () -> Unit) {
        if (dirty) return
        dirty = true
        function()
        updateViews()
        dirty = false
    }

    fun updateViews() {
        val view = owner as DivView

        // With no child view yet, an already laid-out view gets one guarded update now; otherwise
        // a layout change listener is added to retry later.
        if (view.childCount == 0) {
            if (ViewUtils.isLaidOut(view) && !view.isLayoutRequested) runGuarded {}
            else view.addOnLayoutChangeListener(a_2(this, 1))
            return
        }

        // Nothing is bound until addPath has stored a snapshot, and queued paths stay in the list
        // until then.
        val snapshot = state as StateSnapshot? ?: return
        val switcher = view.viewComponent.stateSwitcher.get() as StateSwitcher
        val current = paths as List<Group>
        // Binding uses a copy of the list, so clearing the live list at the end does not affect
        // the paths being bound.
        val list = if (current is MutableList<*>) Collections.unmodifiableList(ArrayList(current)) else current

        val stateId = snapshot.stateId
        var div = snapshot.element
        val binder = switcher.binder
        val divView = switcher.divView
        when (switcher.kind) {
            0 -> {
                var rootView: View = divView.getChildAt(0)
                val emptyPath = Group(stateId, ArrayList())
                // Example: the paths [a, b, c] and [a, b, d] under the same root narrow to [a, b];
                // paths under different roots narrow to the empty path.
                var target = when (list.size) {
                    0 -> emptyPath
                    1 -> list.first()
                    // Narrow the paths down to their longest common prefix.
                    else -> list.reduce { somePath, otherPath ->
                        val common = if (somePath.rootId == otherPath.rootId) {
                            val shared = ArrayList<Field>()
                            for ((index, item) in somePath.states.withIndex()) {
                                val other = otherPath.states.getOrNull(index)
                                if (other == null || item != other) break
                                shared.add(item)
                            }
                            Group(somePath.rootId, shared)
                        } else null
                        common ?: emptyPath
                    }
                }
                // The narrowed path is used only when both its view and a stateful element are
                // found; otherwise binding starts at the first child and snapshot element with the
                // empty path.
                if (!target.states.isEmpty()) {
                    val stateView = PathUtils.findView(rootView, target)
                    val stateful = PathUtils.findElement(div, target) as? StatefulElement
                    if (stateView != null && stateful != null) {
                        rootView = stateView
                        div = stateful
                    } else {
                        target = emptyPath
                    }
                } else {
                    target = emptyPath
                }
                binder.bind(rootView, div, divView, target.snapshot())
                binder.finish()
            }
            else -> {
                val rootView: View = divView.getChildAt(0)
                // Each non-empty normalized path binds at most once per view, and if none bind,
                // the first child is bound with the empty path.
                val targets = PathUtils.normalize(list).filter { !it.states.isEmpty() }
                val bound = LinkedHashSet<View>()
                for (path in targets) {
                    val stateView = PathUtils.findView(rootView, path)
                    val stateful = PathUtils.findElement(div, path) as? StatefulElement
                    if (stateView != null && stateful != null && !bound.contains(stateView)) {
                        binder.bind(stateView, stateful, divView, path.snapshot())
                        bound.add(stateView)
                    }
                }
                if (bound.isEmpty()) {
                    binder.bind(rootView, div, divView, Group(stateId, ArrayList()))
                }
                binder.finish()
            }
        }

        // Clearing the snapshot and the queue makes the next addPath start a fresh batch.
        this.state = null
        (current as MutableList<*>).clear()
    }

    fun addPath(state: StateSnapshot?, path: Group, enabled: Boolean) {
        val normalized = listOf(path)
        // A snapshot that differs from the stored one drops paths queued for the old one; for
        // example, paths queued under snapshot A are discarded when B arrives.
        if (this.state?.let { state != it } == true) (paths as MutableList<Group>).clear()
        this.state = state
        (paths as MutableList<Group>).addAll(normalized)
        val view = owner as DivView
        normalized.forEach { path ->
            view.div2Component.stateManager().update(view.divTag.id, path, enabled)
        }
        // While an update is running, the path is only queued and reported, and it is bound by a
        // later update.
        if (!dirty) updateViews()
    }

    // Matches when the change is not excluded and either position covers the other.
    override fun evaluate(value: Any): Boolean =
        with(value as Change) {
            // If neither force nor dirty is set, no change matches, whatever the positions are.
            if ((force || dirty) && key !in (paths as List<*>)) {
                position.covers(state as Position?) || (state as Position).covers(position)
            } else false
        }

    override fun toString(): String =
        when (kind) {
            // Kind 1 shows paths as the database id and owner as the host, and every other kind
            // uses the default object string.
            1 -> StringBuilder("DatabaseInfo(databaseId:").append(paths as DbIdentifier).append(" host:")
                .append(owner as String).append(")").toString()
            else -> super.toString()
        }
}
