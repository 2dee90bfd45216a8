package org.cocos2dx.lua;

import com.belrevex.access.open.fastaccess.HLApplication;

import java.io.File;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** InitTest on a device whose shared storage is unavailable: the config goes to the app's own files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = InitWithoutSharedStorageTest.NoSharedStorage.class)
public class InitWithoutSharedStorageTest extends InitTest {

    public static class NoSharedStorage extends HLApplication {
        @Override
        public File getExternalFilesDir(String type) {
            return null;
        }
    }
}
