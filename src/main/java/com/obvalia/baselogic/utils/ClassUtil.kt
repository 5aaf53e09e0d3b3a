package com.obvalia.baselogic.utils

import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import java.lang.reflect.ParameterizedType

object ClassUtil {
    /**
     * 获取VM的ViewModel
     * @return ViewModel Class
     */
    fun <T> getViewModelClass(obj: Any): Class<T>? {
        // Returns null when no RendaVelViewModel subtype is found, or when only the base class
        // itself is found.
        val vmClass = getGenericClass<T>(obj.javaClass, RendaVelViewModel::class.java)
        return if (null == vmClass || vmClass == RendaVelViewModel::class.java) {
            null
        } else {
            vmClass
        }
    }

    /**
     * 反射获取泛型class
     * @param clazz class
     * @param cls   需要读取的泛型class
     * @return 泛型class
     */
    private fun <T> getGenericClass(clazz: Class<*>, cls: Class<*>): Class<T>? {
        var cl = clazz
        var spcl = clazz.superclass
        // Walks up from obj's class until the superclass is null. At each level, it returns the
        // first generic type argument assignable to cls.
        while (spcl != null && cl.name != spcl.name) {
            val type = cl.genericSuperclass
            if (type is ParameterizedType) {
                val types = type.actualTypeArguments
                for (t in types) {
                    if (t is Class<*> && cls.isAssignableFrom(t)) return t as Class<T>
                }
            }
            cl = spcl
            spcl = cl.superclass
        }
        return null
    }
}
