/*
 * javaRandom returns whatever the LocalValue holds, cast to java.util.Random on every call.
 */
package random

import locals.LocalValue

import java.util.Random

public class StorageRandom : PlatformBackedRandom() {

    private val implStorage = LocalValue(2)

    override fun javaRandom(): Random = implStorage.get() as Random
}
