/*
 * One class implements many single-method callback interfaces, and the integer chosen at
 * construction picks which branch runs inside each callback. A caller builds an instance with a
 * given kind and passes it wherever one of these interfaces is expected. Each method reads only
 * that kind and its own arguments, so instances hold no other state and need no call order. Some
 * callbacks ignore the kind and forward to a fixed target, such as the Unity bridge for data and
 * deep links, while others validate values, join cursor blobs or rebuild objects from a Bundle.
 */
package com.android.client

import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.applovin.exoplayer2.d.d0_2
import com.applovin.exoplayer2.e.b0_2
import com.applovin.exoplayer2.e.i.ac_2
import com.applovin.exoplayer2.e.i.w_2
import com.applovin.exoplayer2.e.l_2
import com.applovin.exoplayer2.l.p
import com.google.android.material.textfield.y_2
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar

import i2.m_2

import s3.e

import sb.k_2

import jc.f1
import jc.h1_2
import jc.m2_2
import jc.n2_2
import jc.p2_2
import jc.u1_2
import jc.v1_2

/**
 * Shared implementation of many small callbacks; [kind] selects which behaviour each callback uses.
 */
class ForwardingDispatcher(val kind: Int) :
    OnDataListener,
    DeepLinkReceivedListener,
    p.b_2,
    com.applovin.exoplayer2.g_2.a_2,
    com.applovin.exoplayer2.l.h_2,
    com.applovin.exoplayer2.d.h_2.a_2,
    l_2,
    com.applovin.exoplayer2.g.e.g_2.a_2,
    k_2,
    sb.d_2,
    z1.h_2,
    e,
    m_2,
    v2.a_2,
    y_2,
    m7.d_2,
    k5.f_2,
    f7.a_2 {
    /**
     * Maps kind to a static factory. Kinds 8 to 22 each have their own, except 13. Any other kind,
     * including 13, falls back to b0_2.b().
     */
    override fun createExtractors_2(): Array<com.applovin.exoplayer2.e.h_2> {
      when (kind) {
         8 -> return com.applovin.exoplayer2.e.a.a_2.e()
         9 -> return com.applovin.exoplayer2.e.b.b_2.d()
         10 -> return com.applovin.exoplayer2.e.c.b_2.e()
         11 -> return com.applovin.exoplayer2.e.e.d_2.i()
         12 -> return com.applovin.exoplayer2.e.f.d_2.e()
         14 -> return com.applovin.exoplayer2.e.g.e.e()
         15 -> return com.applovin.exoplayer2.e.g.g_2.g()
         16 -> return com.applovin.exoplayer2.e.h.c.b()
         17 -> return com.applovin.exoplayer2.e.i.a_2.b()
         18 -> return ac_2.e()
         19 -> return com.applovin.exoplayer2.e.i.c.b()
         20 -> return com.applovin.exoplayer2.e.i.e.b()
         21 -> return w_2.b()
         22 -> return com.applovin.exoplayer2.e.j.a_2.d()
         else -> return b0_2.b()
      }
    }
   /**
    * Every branch applies the same test, so whatever the kind, a list passes only if it has at
    * least one element, and an empty list gives false. The bare property reads in some branches
    * have their values discarded.
    */
   override fun isValid(value: List<*>): Boolean {
       when(kind) {

           3 -> {
               f1.h
               return value.size >= 1
           }
           8 -> {
               h1_2.i
               return value.size >= 1
           }
           9 -> {
               h1_2.i
               return value.size >= 1
           }
           12 -> return value.size >= 1
           13 -> return value.size >= 1
           else -> return value.size >= 1
       }
   }

   override fun apply(value: Any): Any {
       when(kind) {
           // Kind 0 advances the cursor one row and returns whether that row existed.
           0 -> return (value as Cursor).moveToNext()
           else -> {
               // Every other kind joins the first-column blobs of all remaining rows, in cursor
               // order, into one array. For example, blobs of 3 and 5 bytes give an 8-byte result,
               // with the second blob starting at offset 3.
               val input = value as Cursor
               var byteCount = 0
               val segments = mutableListOf<ByteArray>()
               // Reading starts from the cursor's current position, so rows already passed are not
               // included.
               while (input.moveToNext()) {
                   val bytes = input.getBlob(0)
                   segments += bytes
                   byteCount += bytes.size
               }
               // The total size is summed first so the result is allocated once at its exact
               // length. index tracks the next write offset.
               var index = 0
               val result = ByteArray(byteCount)
               for (i in segments.indices) {
                   // index moves forward only after each copy, so the segments land back to back
                   // with no gaps or overlap.
                   System.arraycopy(segments[i], 0, result, index, segments[i].size).also {
                       index += segments[i].size
                   }
               }
               return result
           }
       }
   }

   /**
    * The cast depends on the kind, and a value of the wrong type throws ClassCastException. Kind 0
    * accepts a non-empty String. Kinds 16 to 18 need a Double strictly above zero, so 0.0 fails.
    * Every other kind needs a Long of zero or more, so 0L passes.
    */
   override fun d(value: Any): Boolean {
       when(kind) {
           0 -> return (value as String).length >= 1
           2 -> {
               f1.h
               return (value as Long) >= 0L
           }
           5 -> {
               f1.h
               return (value as Long) >= 0L
           }
           6 -> {
               h1_2.i
               return (value as Long) >= 0L
           }
           7 -> {
               h1_2.i
               return (value as Long) >= 0L
           }
           10 -> {
               h1_2.i
               return (value as Long) >= 0L
           }
           11 -> {
               h1_2.i
               return (value as Long) >= 0L
           }
           16 -> {
               u1_2.b
               return (value as Double) > 0.0
           }
           17 -> {
               v1_2.b
               return (value as Double) > 0.0
           }
           18 -> {
               v1_2.b
               return (value as Double) > 0.0
           }
           20 -> return (value as Long) >= 0L
           21 -> return (value as Long) >= 0L
           22 -> return (value as Long) >= 0L
           24 -> {
               m2_2.f
               return (value as Long) >= 0L
           }
           25 -> {
               n2_2.f
               return (value as Long) >= 0L
           }
           26 -> {
               n2_2.f
               return (value as Long) >= 0L
           }
           28 -> {
               p2_2.d
               return (value as Long) >= 0L
           }
           else -> {
               p2_2.d
               return (value as Long) >= 0L
           }
       }
   }

   /**
    * Does nothing for any kind.
    */
   override fun c(value: f7.c) {
   }

   /**
    * Kinds 2 and 5 call g and m. Kind 4 calls onDrmKeysLoaded. Kind 3 and every unlisted kind call
    * onDrmKeysRestored.
    */
   override fun b(value: Any) {
       when(kind) {
           2 -> (value as h2.d_2).g()
           3 -> (value as h2.d_2).onDrmKeysRestored()
           4 -> (value as h2.d_2).onDrmKeysLoaded()
           5 -> (value as h2.d_2).m()
           else -> (value as h2.d_2).onDrmKeysRestored()
       }
   }

   /**
    * Ignores kind. It casts the listener and hands it, with the flags unchanged, to the static i0.
    */
   override fun invoke(listener: Any, flags: com.applovin.exoplayer2.l.m_2) {
       com.applovin.exoplayer2.a.a_2.i0(listener as com.applovin.exoplayer2.a.b_2, flags)
   }

   /**
    * Kinds 3 and 25 to 28 each rebuild their own type from the Bundle. Any other kind uses
    * com.applovin.exoplayer2.j.c.e.b.
    */
   override fun fromBundle(value: Bundle): com.applovin.exoplayer2.g_2 {
       when(kind) {
           3 -> return com.applovin.exoplayer2.b.d_2.b(value)
           25 -> return com.applovin.exoplayer2.h.a.a_2.b(value)
           26 -> return com.applovin.exoplayer2.h.a.a_2.a_3.b(value)
           27 -> return com.applovin.exoplayer2.i.a_2.b(value)
           28 -> return com.applovin.exoplayer2.j.c.c_2.d(value)
           else -> return com.applovin.exoplayer2.j.c.e.b(value)
       }
   }

   /**
    * Kind 4 calls b, kind 5 calls c, and every other kind calls a on the cast listener.
    */
   override fun accept(listener: Any) {
       when(kind) {
           4 -> (listener as com.applovin.exoplayer2.d.g_2.a_2).b()
           5 -> (listener as com.applovin.exoplayer2.d.g_2.a_2).c()
           else -> (listener as com.applovin.exoplayer2.d.g_2.a_2).a()
       }
   }

   /**
    * Kind 13 forwards the five ints unchanged to d_2.f. Every other kind forwards them to g_2.c.
    */
   override fun evaluate(value0: Int, value1: Int, value2: Int, value3: Int, value4: Int): Boolean {
       when (kind) {
           13 -> return com.applovin.exoplayer2.e.f.d_2.f(value0, value1, value2, value3, value4)
           else -> return com.applovin.exoplayer2.g.e.g_2.c(value0, value1, value2, value3, value4)
       }
   }

   /**
    * Forwards the string to the Unity bridge whatever the kind. The deep-link callback below does
    * the same with sendDeepLink.
    */
   override fun onData(value: String) {
          Unity.sendData(value)
   }

   override fun onDeepLinkReceived(link: String) {
          Unity.sendDeepLink(link)
   }

   /**
    * Ignores kind and only makes the static call.
    */
   override fun release() {
          d0_2.a()
   }

   /**
    * Each call returns a new one-element array holding a freshly created r2.a_2.
    */
   override fun createExtractors(): Array<i2.k_2> {
          return arrayOf<i2.k_2>(r2.a_2())
   }

   /**
    * Returns the registrar's own component list without filtering or copying.
    */
   override fun a(registrar: ComponentRegistrar): List<Component<*>> {
          return registrar.components
   }

   /**
    * Every branch makes the same call, passing this instance along with the uri and headers, so
    * the result here does not depend on kind.
    */
   override fun a(uri: Uri, headers: Map<String, List<String>>): Array<com.applovin.exoplayer2.e.h_2> {
       when (kind) {
           8 -> return b0_2.a(this, uri, headers)
           9 -> return b0_2.a(this, uri, headers)
           10 -> return b0_2.a(this, uri, headers)
           11 -> return b0_2.a(this, uri, headers)
           12 -> return b0_2.a(this, uri, headers)
           14 -> return b0_2.a(this, uri, headers)
           15 -> return b0_2.a(this, uri, headers)
           16 -> return b0_2.a(this, uri, headers)
           17 -> return b0_2.a(this, uri, headers)
           18 -> return b0_2.a(this, uri, headers)
           19 -> return b0_2.a(this, uri, headers)
           20 -> return b0_2.a(this, uri, headers)
           21 -> return b0_2.a(this, uri, headers)
           22 -> return b0_2.a(this, uri, headers)
           else -> return b0_2.a(this, uri, headers)
       }
   }

}
