/*
 * Wraps AppUtils.generateId as a Kotlin zero-argument function reference so a KeyCache can get a
 * new key by calling invoke(). The name, owner and signature methods supply the reflection
 * metadata a Kotlin callable reference carries.
 */
package app.cache.keys;

import app.common.AppUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Ссылка на AppUtils.generateId, используемая как генератор ключей
 */
public final class IdGenerator extends FunctionReference implements Function0 {

    public IdGenerator(AppUtils appUtils) {
        // Arity 0 matches Function0, and the AppUtils instance becomes the bound receiver that
        // invoke() casts back.
        super(0, appUtils);
    }

    @Override
    public Object invoke() {
        return ((AppUtils) receiver).generateId();
    }

    @Override
    public final String getName() {
        return "generateId";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(AppUtils.class);
    }

    @Override
    public final String getSignature() {
        // JVM descriptor for a method that takes no arguments and returns int.
        return "generateId()I";
    }

}
