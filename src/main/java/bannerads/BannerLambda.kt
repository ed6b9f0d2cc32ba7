/*
 * An Action whose invoke switches on kind, casts target to the type that kind expects and returns
 * a value built from it. A target of another type fails with ClassCastException, and any kind
 * outside 0 to 9 returns target unchanged.
 */
package bannerads

import android.content.res.Resources

import channel.Conversions

import com.quarilin.ads.nativeads.view.pager.MultiBannerControlsContainer
import com.yandex.mobile.ads.impl.r81

import controls.ActionHandler

import dates.TimestampValue

import div.border.BorderSpec

import functions.Action

import java.util.Calendar

import keys.ItemKey

import kotlin.jvm.internal.l_2

import logging.Logger

import res.ResourceContext
import res.WrappedResources

import results.UnitValue

import widgets.StateHolder

/*
 * Lambda whose [kind] selects what [invoke] computes from [target].
 */
internal class BannerLambda(val target: Any, val kind: Int) : l_2(0), Action {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 is true only when r81.c().a returns a non-null result for the container's
                // context and that result's P() is false.
                val ad = r81.c().a((target as MultiBannerControlsContainer).context)
                ad != null && !ad.P()
            }
            1 -> {
                (target as Logger).javaClass
                throw NullPointerException()
            }
            2 -> {
                val resources: Resources = ResourceContext.superResources(target as ResourceContext)
                WrappedResources(resources)
            }
            // Kinds 3 and 4 run the target for its side effect and return UnitValue.INSTANCE in
            // place of any result.
            3 -> {
                (target as ActionHandler).perform()
                UnitValue.INSTANCE
            }
            4 -> {
                (target as Action).invoke()
                UnitValue.INSTANCE
            }
            5 -> {
                val ccc = target as ItemKey
                // Joins the three parts with "#": parts "a", "b" and "c" give "a#b#c".
                ccc.first + "#" + ccc.second + "#" + ccc.third
            }
            6 -> {
                (target as StateHolder).state
            }
            7 -> {
                Conversions.convert(target as BorderSpec)
            }
            8 -> {
                // Each call builds a new Calendar in TimestampValue's time zone and sets it to the
                // target's millis.
                val calendar = Calendar.getInstance(TimestampValue.timeZone)
                calendar.setTimeInMillis((target as TimestampValue).millis)
                calendar
            }
            9 -> {
                (target as Iterable<*>).iterator()
            }
            else -> target
        }
    }
}
