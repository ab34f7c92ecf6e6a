/*
 * Assigns values to the data-binding observable holders a subclass declares, using reflection.
 * Values can be given per holder instance, by field name, or for every declared field at once. The
 * two field-based paths check the field's generic type string, read the holder through its public
 * getter, and call set, using a type default when the value is null. Each entry is wrapped in its
 * own try, so a failing pair is logged and the loop moves on.
 */
package com.quanora.common.model

import android.databinding.BaseObservable
import android.databinding.ObservableBoolean
import android.databinding.ObservableByte
import android.databinding.ObservableChar
import android.databinding.ObservableDouble
import android.databinding.ObservableField
import android.databinding.ObservableFloat
import android.databinding.ObservableInt
import android.databinding.ObservableLong
import android.databinding.ObservableShort
import android.util.Log
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException

open class ObservableModel {

    /**
     * 通过反射为带有Observable标记的变量赋值 参数值需要和Observable中泛型一致
     * ObservableField<String> 可以赋值为 String
     */
    fun bindModelValue(vararg variable: Pair<BaseObservable, Any?>) {
        for ((key, value) in variable) {
            try {
                // Matches an anonymous subclass whose generic supertype prints as
                // ObservableField<String>, or a raw ObservableField instance; anything else goes
                // to the primitive setter.
                if (key.javaClass.genericSuperclass.toString() == "android.databinding.ObservableField<java.lang.String>" || key.javaClass.toString() == "class android.databinding.ObservableField"){
                    (key as ObservableField<String>).set(value as String)
                } else setObservableValue(key, value)
            } catch (e: Exception) {
                // A wrong type or failed cast only logs here; later pairs are still applied.
                val className = key.javaClass.simpleName
                val keyName = className.split("$")[0]
                Log.e("class=>ObservableModel", "$e\nkey=$keyName, value=$value")
            }
        }
    }


    /**
     * 按变量名为类中声明的Observable变量赋值, 参数值需要和Observable中泛型一致
     */
    fun setModelValue(vararg variable: Pair<String, Any?>) {
        for ((key, value) in variable) {
            try {
                // getDeclaredField sees only the runtime class's own fields, not inherited ones,
                // so an unknown or inherited name throws and is logged.
                val field = this::class.java.getDeclaredField(key)
                setFieldValue(field, value)
            } catch (e: Exception) {
                Log.e("class=>ObservableModel", e.toString())
            }
        }
    }


    /**
     * 初始化类中声明的Observable变量, 跳过exclude中的变量, extVal中没有的变量设为默认值
     */
    fun initAllValue(exclude: Array<String>? = null, extVal: Map<String, Any?>? = null) {
        // Every field declared on the concrete class is visited; those absent from extVal get null
        // and so fall to the type default, e.g. 0, false, a space or an empty string.
        val fields = this::class.java.declaredFields
        fields.forEach {
            try {
                // return@forEach skips to the next field, acting as continue.
                if (exclude?.contains(it.name) == true) return@forEach
                val value = extVal?.get(it.name)
                setFieldValue(it, value)
            } catch (e: Exception) {
                Log.e("class=>ObservableModel", e.toString())
            }
        }
    }

    private fun setFieldValue(field: Field, value: Any?) {
        // A non-parameterized holder type prints as "class android.databinding.ObservableInt",
        // while a parameterized one prints as
        // "android.databinding.ObservableField<java.lang.String>".
        val genericType = field.genericType.toString()
        if (genericType.contains("android.databinding.Observable")) {
            // Only the "class " form and ObservableField<String> are handled; other parameterized
            // observables are left unchanged.
            if (genericType.startsWith("class ")) {
                setObservableValue(field, value)
            } else if (genericType == "android.databinding.ObservableField<java.lang.String>") {
                (getFieldValue<ObservableField<String>>(field.name)).set(value.let { if (it == null) "" else it as String })
            }
        }
    }


    private fun setObservableValue(observable: BaseObservable, value: Any?) {
        // Checks the instance's type, so a branch matches both a plain instance and a subclass
        // of that type. Otherwise nothing is set.
        if (observable is ObservableInt) {
            // On this path null is not replaced by a default, so the cast throws and
            // bindModelValue logs it.
            observable.set(value as Int)
        } else if (observable is ObservableByte) {
            observable.set(value as Byte)
        } else if (observable is ObservableChar) {
            observable.set(value as Char)
        } else if (observable is ObservableFloat) {
            observable.set(value as Float)
        } else if (observable is ObservableLong) {
            observable.set(value as Long)
        } else if (observable is ObservableShort) {
            observable.set(value as Short)
        } else if (observable is ObservableDouble) {
            observable.set(value as Double)
        } else if (observable is ObservableBoolean) {
            observable.set(value as Boolean)
        }
    }

    private fun setObservableValue(field: Field, value: Any?) {
        val fieldType = field.genericType
        // Compares exact classes, so a field typed as a subclass of these holders matches no
        // branch and is left unset.
        if (fieldType == ObservableInt::class.java) {
            (getFieldValue<ObservableInt>(field.name)).set(value.let { if (it == null) 0 else it as Int })
        } else if (fieldType == ObservableLong::class.java) {
            (getFieldValue<ObservableLong>(field.name)).set(value.let { if (it == null) 0L else it as Long })
        } else if (fieldType == ObservableFloat::class.java) {
            (getFieldValue<ObservableFloat>(field.name)).set(value.let { if (it == null) 0f else it as Float })
        } else if (fieldType == ObservableShort::class.java) {
            (getFieldValue<ObservableShort>(field.name)).set(value.let { if (it == null) 0 else it as Short })
        } else if (fieldType == ObservableDouble::class.java) {
            (getFieldValue<ObservableDouble>(field.name)).set(value.let { if (it == null) 0.0 else it as Double })
        } else if (fieldType == ObservableByte::class.java) {
            (getFieldValue<ObservableByte>(field.name)).set(value.let { if (it == null) 0 else it as Byte })
        } else if (fieldType == ObservableChar::class.java) {
            (getFieldValue<ObservableChar>(field.name)).set(value.let { if (it == null) ' ' else it as Char })
        } else if (fieldType == ObservableBoolean::class.java) {
            (getFieldValue<ObservableBoolean>(field.name)).set(value.let { if (it == null) false else it as Boolean })
        }
    }


    /**
     * 通过变量的getter方法取值
     */
    @Throws(NoSuchMethodException::class, InvocationTargetException::class, IllegalAccessException::class)
    private inline fun <reified T> getFieldValue(fieldName: String): T {
        // For field "userName" this builds "getUserName"; getMethod finds only public methods, so
        // a field without such a getter throws NoSuchMethodException.
        val methodName = "get${fieldName.substring(0, 1).toUpperCase()}${fieldName.substring(1)}"
        val getter = this::class.java.getMethod(methodName)
        // Because T is reified, the cast is checked at run time and a holder of another type
        // raises ClassCastException.
        return getter.invoke(this) as T
    }

}
