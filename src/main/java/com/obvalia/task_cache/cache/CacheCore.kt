/*
 * get checks memory unless the mode is DISK, then the disk unless the mode is MEMORY, and in BOTH
 * mode a disk hit is copied into memory. put stores into memory unless the mode is DISK and writes
 * a file unless the mode is MEMORY. Each file is named by the md5 of its key under path, and a
 * null path makes every disk read miss and every disk write fail. The memory map is guarded by its
 * own lock, and writeDisk by the instance lock.
 */
package com.obvalia.task_cache.cache

import com.obvalia.task_cache.converter.GsonConverter
import com.obvalia.task_cache.entity.CacheResponse
import com.obvalia.task_cache.entity.RealEntity
import com.obvalia.task_cache.mode.CacheMode
import com.obvalia.utils.LogEx
import com.obvalia.utils.StringUtil
import java.io.File

/**
 * Keeps entries in memory, on disk or both, each with room for a fixed number of entries. When
 * memory is full the entry with the lowest priority, then the oldest, makes room; on disk the
 * oldest file does.
 */
class CacheCore private constructor(
    private val mode: CacheMode,
    private val memoryCapacity: Int,
    private val diskCapacity: Int,
    private val path: String?
) {

    private val memory = LinkedHashMap<String, RealEntity<*>>()

    operator fun <T> get(key: String, clazz: Class<T>?): CacheResponse<T> {
        val response = CacheResponse<T>()
        // Without a class there is nothing to check the value against, so an empty response is
        // returned without any lookup.
        if (clazz == null) {
            return response
        }
        var entity: RealEntity<*>? = null
        if (mode != CacheMode.DISK) {
            synchronized(memory) {
                entity = memory[key]
            }
        }
        if (entity == null && mode != CacheMode.MEMORY) {
            entity = readDisk(key, clazz)
            if (entity != null && mode == CacheMode.BOTH) {
                putMemory(key, entity!!)
            }
        }
        val result = entity?.result
        // isInstance is false both for null and for a value of another type, so an Integer stored
        // under a key that is read as String comes back as a miss.
        if (clazz.isInstance(result)) {
            response.data = clazz.cast(result)
        }
        return response
    }

    /**
     * False when nothing was stored: a null value, or a disk write that failed.
     */
    fun <T> put(value: T?, key: String, priority: Long): Boolean {
        if (value == null) {
            return false
        }
        val entity = RealEntity(value, priority)
        if (mode != CacheMode.DISK) {
            putMemory(key, entity)
        }
        // In BOTH mode, a failed disk write still leaves the memory copy in place, even though put
        // returns false.
        return mode == CacheMode.MEMORY || writeDisk(key, entity)
    }

    private fun putMemory(key: String, entity: RealEntity<*>) {
        synchronized(memory) {
            // Removing the key first keeps a replaced entry from counting against capacity and
            // puts it back last in the map.
            memory.remove(key)
            while (memory.size >= memoryCapacity && memory.isNotEmpty()) {
                // Among the entries, the lowest priority goes first, and ties go to the older
                // updateTime. With capacity 2 and entries of priority 5 and 1, the priority-1
                // entry makes room.
                val victim = memory.entries.minWith(compareBy<MutableMap.MutableEntry<String, RealEntity<*>>>({ it.value.priority }, { it.value.updateTime }))
                memory.remove(victim.key)
            }
            memory[key] = entity
        }
    }

    private fun fileOf(key: String): File? = path?.let { File(it, StringUtil.md5(key)) }

    private fun <T> readDisk(key: String, clazz: Class<T>): RealEntity<T>? {
        val file = fileOf(key) ?: return null
        if (!file.isFile) {
            return null
        }
        return try {
            // A file that can't be read or decoded is logged and treated as a miss.
            GsonConverter<T>().decode(file.readBytes(), clazz)
        } catch (e: Exception) {
            LogEx.logError("task cache read $key: $e")
            null
        }
    }

    @Synchronized
    private fun <T> writeDisk(key: String, entity: RealEntity<T>): Boolean {
        val file = fileOf(key) ?: return false
        return try {
            val dir = file.parentFile!!
            dir.mkdirs()
            // The key's own file is left out, so rewriting a key never evicts it. Any other file
            // in the directory counts towards the capacity.
            val others = dir.listFiles { f -> f.isFile && f.name != file.name }?.toMutableList() ?: mutableListOf()
            // Makes room by dropping the oldest files first.
            others.sortBy { it.lastModified() }
            // With a capacity of 10 and 12 other files, the 3 oldest are deleted, leaving 9 plus
            // the new one.
            while (others.size >= diskCapacity && others.isNotEmpty()) {
                others.removeAt(0).delete()
            }
            file.writeBytes(GsonConverter<T>().encode(entity))
            true
        } catch (e: Exception) {
            LogEx.logError("task cache write $key: $e")
            false
        }
    }

    class Builder {
        /**
         * By default the cache is memory only, has room for 10 entries in each store and has no
         * disk path.
         */
        private var mode = CacheMode.MEMORY
        private var memoryCapacity = 10
        private var diskCapacity = 10
        private var path: String? = null

        fun mode(mode: CacheMode) = apply { this.mode = mode }

        fun memoryCapacity(capacity: Int) = apply { this.memoryCapacity = capacity }

        fun diskCapacity(capacity: Int) = apply { this.diskCapacity = capacity }

        fun path(path: String?) = apply { this.path = path }

        fun build() = CacheCore(mode, memoryCapacity, diskCapacity, path)
    }
}
