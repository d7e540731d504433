/*
 * Checks that GradesDB splits rows by their last field, p for passed and f for failed. Each list
 * returns Arabic, newline, Hebrew in insertion order. clearDB returns how many rows it deleted, 3
 * here, and leaves both lists empty.
 */
package com.mivilia.wizteach.db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GradesDBTest {

    @Test
    public void passedAndFailedRowsAreSplitAndClearEmptiesBoth() {
        GradesDB grades = new GradesDB(RuntimeEnvironment.getApplication());
        grades.insertIntoDB("1-0-126", "", "بيت", "בית", "p");
        grades.insertIntoDB("1-0-126", "", "كلب", "חתול", "f");
        grades.insertIntoDB("1-0-126", "", "قلم", "עט", "p");
        assertEquals(Arrays.asList("بيت\nבית", "قلم\nעט"), grades.getPassQuestions());
        assertEquals(Collections.singletonList("كلب\nחתול"), grades.getFailQuestions());
        assertEquals(3, grades.clearDB());
        assertEquals(Collections.emptyList(), grades.getPassQuestions());
        assertEquals(Collections.emptyList(), grades.getFailQuestions());
    }
}
