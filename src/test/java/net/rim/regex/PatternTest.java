/*
 * Tests Pattern: check compiles with optional i/m flags, sizes results for every group and
 * compares the whole array.
 */
package net.rim.regex;

import static org.junit.Assert.*;

import org.junit.Test;

public class PatternTest
{
    /**
     * Expected holds a start and end per group, whole match first; -1 marks no match.
     */
    private static void check(String expression, String flags, String subject, int start, int... expected)
    {
        Pattern pattern = Pattern.compile(expression, flags.contains("i"), flags.contains("m"));
        int[] results = new int[2 * (pattern.getNumGroups() + 1)];
        pattern.execute(subject, start, results);
        assertArrayEquals(expected, results);
    }

    @Test
    public void compileAppliesEachFlag()
    {
        check("b", "i", "B", 0, 0, 1);
        check("^b", "m", "a\nb", 0, 2, 3);
        // Without m, ^ matches only at 0, where B fails case-sensitively.
        check("^b", "", "B\nb", 0, -1, -1);
        assertEquals("missing closing parenthesis",
            assertThrows(IllegalArgumentException.class, () -> Pattern.compile("a(", false, false)).getMessage());
    }

    @Test
    public void executeStringFromStartIndex()
    {
        // Start 1 skips the first a, matching abb at 3; optional (c) gets -1.
        check("a(b+)(c)?", "", "abxabbd", 1, 3, 6, 4, 6, -1, -1);
    }

    @Test
    public void executeCharArray()
    {
        int[] results = new int[2];
        Pattern.compile("a", false, false).execute("abca".toCharArray(), 1, results);
        assertArrayEquals(new int[] {3, 4}, results);
    }

    @Test
    public void getNumGroupsCountsCapturingGroups()
    {
        assertEquals(1, Pattern.compile("(a)(?:b)", false, false).getNumGroups());
    }
}
