/*
 * Caches lists of objects in time buckets whose keys a subclass computes from timestamps, and
 * persists them to an app-private file. The constructor loads the file. updateCache clears the
 * bucket for a timestamp and adds new entities. getEntities wraps one bucket in a SyncCacheResult.
 * saveAndClear writes every bucket back and empties memory. A query with no results is stored as a
 * single placeholder entity that holds the bucket's start time, so a known-empty result differs
 * from a bucket that was never fetched. All access to the map is guarded by synchronizing on
 * mSyncEntities.
 */
package com.zentarix.sdk.core.legacy;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zentarix.sdk.logger.abstraction.Logger;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class SyncCache<T> {
    /**
     * Ten minutes in milliseconds: how long an entity outside the current bucket counts as actual.
     */
    private static final long DEFAULT_ACTUAL_PERIOD = (10 * 60 * 1000);
    /**
     * One minute in milliseconds: how long an entity in the current bucket counts as actual.
     */
    private static final long LATEST_DATE_ACTUAL_PERIOD = (60 * 1000);
    /**
     * Seven days in milliseconds (604,800,000), which still fits in an int, so the int product
     * does not overflow. Entities older than this are dropped on load.
     */
    private static final long OUT_OF_DATE_PERIOD = (24 * 60 * 60 * 1000 * 7);
    private static final String CACHE_FILE_NAME_PREFIX = "sync-cache";

    private final String mFilename;
    private final Context mContext;
    private final String mId;
    private final String mName;
    private final long mDefaultActualPeriod;
    private final long mLatestDateActualPeriod;
    private final long mOutOfDatePeriod;

    /**
     * Maps a bucket key from calculateHash to the entities whose startsAt falls in that bucket.
     */
    @SuppressLint("UseSparseArrays")
    private final HashMap<Long, ArrayList<SyncEntity>> mSyncEntities = new HashMap<>();
    private final Logger mLog;

    /**
     * @param name       - cache name
     * @param id         - cache id
     */
    public SyncCache(Context context, String name, String id, long defaultActualPeriod, long latestActualPeriod, long outOfDatePeriod, Logger log) {
        mContext = context;
        mName = name;
        mId = id;
        mDefaultActualPeriod = defaultActualPeriod;
        mLatestDateActualPeriod = latestActualPeriod;
        mOutOfDatePeriod = outOfDatePeriod;
        // With name "a" and id "1" this gives "sync-cache-a-1", so each name and id pair has its
        // own file.
        mFilename = String.format("%s-%s-%s", CACHE_FILE_NAME_PREFIX, name, id);
        mLog = log;

        // load runs before any subclass constructor body, and it calls readObjectFromStream and
        // calculateHash. Those overrides must not depend on subclass fields.
        load();
    }

    public SyncCache(Context context, String name, String id, Logger log) {
        this(context, name, id, DEFAULT_ACTUAL_PERIOD, LATEST_DATE_ACTUAL_PERIOD, OUT_OF_DATE_PERIOD, log);
    }

    public abstract long objectStartsAt(T object);

    /**
     * Called for every entity, including empty placeholders whose object() is null.
     * readObjectFromStream is called for every record, so the two methods must agree on how a null
     * object is encoded.
     */
    public abstract void writeObjectToStream(SyncEntity entity, DataOutputStream stream) throws IOException;

    public abstract T readObjectFromStream(DataInputStream stream) throws IOException;

    /**
     * Entities whose start times give the same value share one bucket.
     */
    public abstract long calculateHash(long timestamp);

    /**
     * Files the entity under the key of its own start time, creating the list on first use.
     * Duplicates are not detected.
     */
    private void addEntity(SyncEntity entity) {
        long hash = entity.timeHash();
        ArrayList<SyncEntity> entities = mSyncEntities.get(hash);

        if (entities == null) {
            entities = new ArrayList<>();
            mSyncEntities.put(hash, entities);
        }

        entities.add(entity);
    }

    /**
     * Reads records until available() reports 0. Each record is two longs followed by the
     * subclass's object. Entities older than the out-of-date period are skipped. A missing file,
     * as on first use, leaves the cache empty. An IOException partway through keeps the records
     * read so far.
     */
    private void load() {
        synchronized (mSyncEntities) {
            try {
                FileInputStream file = mContext.openFileInput(mFilename);
                DataInputStream stream = new DataInputStream(file);

                try {
                    while (stream.available() > 0) {
                        SyncEntity entity = new SyncEntity(stream);

                        if (!entity.isOutOfDate()) {
                            addEntity(entity);
                        }
                    }

                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(file);
                }

                // mSyncEntities.size() counts buckets, not entities.
                mLog.debug(toString() + " - Entities loaded: " + mSyncEntities.size());
            } catch (FileNotFoundException ignored) {
            }
        }
    }

    /**
     * Overwrites the whole file in map iteration order. Order within a bucket is kept.
     */
    private void save() {
        synchronized (mSyncEntities) {
            try {
                FileOutputStream file = mContext.openFileOutput(mFilename, Context.MODE_PRIVATE);
                DataOutputStream stream = new DataOutputStream(file);

                try {
                    for (ArrayList<SyncEntity> entities : mSyncEntities.values()) {
                        for (SyncEntity entity : entities) {
                            entity.writeToStream(stream);
                        }
                    }

                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(stream);
                }
            } catch (FileNotFoundException ignored) {
            }

            mLog.debug(toString() + " - Entities saved: " + mSyncEntities.size());
        }
    }

    /**
     * Returns a result that holds the map's own list, not a copy, so a later updateCache on the
     * same bucket changes what it sees. A missing bucket yields an empty list, so isAvailable() is
     * false.
     */
    public SyncCacheResult<T> getEntities(long timestamp) {
        synchronized (mSyncEntities) {
            mLog.debug(toString() + " - Entities count: " + mSyncEntities.size());

            long time = calculateHash(timestamp);
            ArrayList<SyncEntity> entities = mSyncEntities.get(time);

            if (entities == null) {
                entities = new ArrayList<>();
            }

            mLog.debug(toString() + " - found " + entities.size() + " Entities for date " + new Date(timestamp));

            return new SyncCacheResult<>(entities);
        }
    }

    /**
     * Only the bucket for timestamp is cleared, and the cleared list stays in the map. Each new
     * entity is filed by its own start time, so an object that starts in another bucket is
     * appended there without clearing that bucket. Changes reach disk only through saveAndClear.
     */
    public void updateCache(List<T> objects, long timestamp) {
        synchronized (mSyncEntities) {
            mLog.debug(toString() + " - updateing with " + objects.size() + " Entities");

            ArrayList<SyncEntity> entities = mSyncEntities.get(calculateHash(timestamp));

            if (entities != null) {
                entities.clear();
            }

            if (objects.size() == 0) {
                // With no objects, a placeholder records that this timestamp's bucket was fetched
                // and found empty.
                addEntity(new SyncEntity(timestamp));
            } else {
                for (T object : objects) {
                    addEntity(new SyncEntity(object));
                }
            }
        }
    }

    /**
     * load is only called from the constructor, so after this call the instance stays empty in
     * memory until updateCache adds entities again.
     */
    public void saveAndClear() {
        synchronized (mSyncEntities) {
            save();

            mSyncEntities.clear();
        }
    }

    /**
     * Declared as an inner class so it can call the enclosing cache's abstract methods. mTimestamp
     * is the creation time and gives age. A nonzero mEmptyStartsAt marks a placeholder.
     */
    public class SyncEntity {
        private final long mTimestamp;
        private final Object mObject;
        private final long mEmptyStartsAt;

        public SyncEntity(Object object) {
            mTimestamp = System.currentTimeMillis();
            mObject = object;
            mEmptyStartsAt = 0;
        }

        public SyncEntity(long emptyStartsAt) {
            mTimestamp = System.currentTimeMillis();
            mObject = null;
            mEmptyStartsAt = emptyStartsAt;
        }

        /**
         * Reads the fields in the order writeToStream writes them. The stored creation time is
         * restored, so age carries over between loads.
         */
        public SyncEntity(DataInputStream stream) throws IOException {
            mTimestamp = stream.readLong();
            mEmptyStartsAt = stream.readLong();
            mObject = readObjectFromStream(stream);
        }

        public void writeToStream(DataOutputStream stream) throws IOException {
            stream.writeLong(mTimestamp);
            stream.writeLong(mEmptyStartsAt);

            writeObjectToStream(this, stream);
        }

        public boolean isEmpty() {
            return mEmptyStartsAt != 0;
        }

        public long emptyStartsAt() {
            return mEmptyStartsAt;
        }

        public Object object() {
            return mObject;
        }

        public long timestamp() {
            return mTimestamp;
        }

        private long age() {
            return System.currentTimeMillis() - timestamp();
        }

        /**
         * Suppose an entity was created 5 minutes ago. If its bucket equals the current time's
         * bucket, the limit is 1 minute, so it is not actual. If it is in any other bucket, the
         * limit is 10 minutes, so it is still actual.
         */
        public boolean isActual() {
            long timeHash = timeHash();
            long currentTimeHash = calculateHash(System.currentTimeMillis());
            long actualPeriod = timeHash == currentTimeHash ? mLatestDateActualPeriod : mDefaultActualPeriod;

            return age() < actualPeriod;
        }

        public long startsAt() {
            return isEmpty() ? emptyStartsAt() : objectStartsAt((T) object());
        }

        public long timeHash() {
            return calculateHash(startsAt());
        }

        /**
         * Strictly greater than the period; load uses this to drop records.
         */
        public boolean isOutOfDate() {
            return age() > mOutOfDatePeriod;
        }
    }

    /**
     * isEmpty is true only when the list holds exactly one entity and that entity is a
     * placeholder.
     */
    public static class SyncCacheResult<T> {
        private final ArrayList<SyncCache<T>.SyncEntity> mEntities;
        public final boolean isEmpty;

        @SuppressWarnings("unchecked")
        public SyncCacheResult(ArrayList<SyncCache<T>.SyncEntity> entities) {
            mEntities = entities;
            isEmpty = entities.size() == 1 && entities.get(0).isEmpty();
        }

        /**
         * @return is cache contain actual entities
         */
        public boolean isActual() {
            // Freshness is judged from the first entity alone.
            return mEntities.size() > 0 && mEntities.get(0).isActual();
        }

        /**
         * Does cache have any entries or empty result
         */
        public boolean isAvailable() {
            return isEmpty || mEntities.size() > 0;
        }

        /**
         * Get cache entities
         */
        @SuppressWarnings("unchecked")
        public ArrayList<T> objects() {
            // Returns null for a known-empty placeholder result. Otherwise returns a new list of
            // each entity's object, which is empty when the bucket had no entities.
            ArrayList<T> objects = null;

            if (!isEmpty) {
                objects = new ArrayList<>();

                for (SyncCache<T>.SyncEntity entity : mEntities) {
                    objects.add((T) entity.object());
                }
            }

            return objects;
        }
    }

    /**
     * Ignores an IOException on close.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public String toString() {
        // The filename serves as the prefix of every log line.
        return mFilename;
    }
}
