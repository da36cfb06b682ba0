package app.pool;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Clears a list on its way back into a pool; non-List objects fail the cast.
 */
public class ListResetter implements FactoryPools.Resetter {
    @Override
    public void reset(@NonNull Object object) {
        ((List<?>) object).clear();
    }
}
