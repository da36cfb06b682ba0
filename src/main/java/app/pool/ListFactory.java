package app.pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Supplies a new empty ArrayList each time a pool needs another object.
 */
public class ListFactory implements FactoryPools.Factory {
    @NonNull
    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
