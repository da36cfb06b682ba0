/*
 * Builds ViewModels by reflection, calling a constructor of the requested class that takes an
 * Application and a NetworkRepository. The stored application and a new repository are passed on
 * every call. Any failure is rethrown as it is.
 */
package com.galsavik.jss.core;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.galsavik.jss.network.NetworkRepository;

import kotlin.jvm.internal.Intrinsics;

public final class JSSViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final Application application;

    public JSSViewModelFactory(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        try {
            // getConstructor finds only a public constructor with exactly these two parameter
            // types. Without one, NoSuchMethodException is thrown. Each create call gets its own
            // NetworkRepository, so two ViewModels never share one.
            Object viewModel = modelClass.getConstructor(new Class[]{Application.class, NetworkRepository.class}).newInstance(new Object[]{this.application, new NetworkRepository()});
            Intrinsics.checkNotNullExpressionValue(viewModel, "modelClass.getConstructo…tion,NetworkRepository())");
            return (T) viewModel;
        } catch (Throwable throwable) {
            // sneakyThrow never returns; its RuntimeException return type only lets this line
            // compile as a throw. An exception thrown by the constructor arrives still wrapped in
            // InvocationTargetException.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked reflection exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
