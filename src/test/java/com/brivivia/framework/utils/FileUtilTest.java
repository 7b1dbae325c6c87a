package com.brivivia.framework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rewriteDataOverwritesAndGetFileDataReadsBack() {
        String path = tmp.getRoot() + "/ucache/user1";
        assertNull(FileUtil.getFileData(path));
        FileUtil.createFile(path, 1);
        FileUtil.rewriteData(path, "first-longer".getBytes());
        FileUtil.rewriteData(path, "second".getBytes());
        assertArrayEquals("second".getBytes(), FileUtil.getFileData(path));
    }

    @Test
    public void getFileSortListsNewestFirst() throws Exception {
        String[] names = {"old", "newest", "middle"};
        long[] times = {1000000L, 3000000L, 2000000L};
        for (int i = 0; i < names.length; i++) {
            File file = tmp.newFile(names[i]);
            file.setLastModified(times[i]);
        }
        List<File> files = FileUtil.getFileSort(tmp.getRoot().getAbsolutePath());
        assertEquals(3, files.size());
        assertEquals("newest", files.get(0).getName());
        assertEquals("middle", files.get(1).getName());
        assertEquals("old", files.get(2).getName());
    }
}
