package platform

import random.AbstractRandom
import random.StorageRandom

/**
 * Gives the random source of this platform: java.util.Random, one per thread.
 */
public class PlatformSupport {

    public fun defaultRandom(): AbstractRandom = StorageRandom()

    public companion object {
        @JvmField
        public val instance: PlatformSupport = PlatformSupport()
    }
}
