package net.rim.regex;

/**
 * A compiled regular expression backed by the native RimRegEx library.
 */
public final class Pattern
{
    /**
     * Opaque state from compile0, set once by the constructor and handed unchanged to every native
     * call; Java code never reads or alters its bytes.
     */
    private byte[] _context;
    
    static
    {
        // Runs before any native method can be called; without the library loaded, each native
        // call throws UnsatisfiedLinkError.
        System.loadLibrary("RimRegEx");                
    }
    
    // Ensure class cannot be instanciated with empty constructor
    private Pattern() {}
    
    private Pattern(byte[] context)
    {
        _context=context;
    }
    
    /**
     * Compiles a regular expression into a Pattern.  You must call execute 
     * to perform matching.
     * 
     * @param expression The regular expression to be compiled.
     * @param matchCaseInsensitive If all matching performed by this pattern 
     * should be case insensitive.
     * @param allowMultipleLines If the pattern should be matched in
     * multi-line mode.
     * 
     * @return The new regular expression pattern 
     */
    public static Pattern compile(String expression, boolean matchCaseInsensitive, boolean allowMultipleLines)
    {
        // Both flags are fixed at compile time and cannot be changed later.
        return new Pattern(compile0(expression,matchCaseInsensitive, allowMultipleLines));
    }
    
    /**
     * Executes this regular expression on matchSubject.
     * <p>_startIndex indicates where in matchSubject to begin the matching; 
     * the native matcher writes its match offsets into results.</p>
     * 
     * @param matchSubject Search subject 
     * @param _startIndex Starting offset 
     * @param results Receives the match offsets
     */
    public void execute(String matchSubject, int _startIndex, int[] results)
    {
        // The native matcher fills results; its length is not checked here, so the caller must
        // size it.
        execute0(_context, matchSubject, _startIndex, results);
    }
    
    /**
     * Executes this regular expression on matchSubject.
     * <p>_startIndex indicates where in matchSubject to begin the matching; 
     * the native matcher writes its match offsets into results.</p>
     * 
     * @param matchSubject Search subject
     * @param _startIndex Starting offset
     * @param results Receives the match offsets
     */
    public void execute(char[] matchSubject, int _startIndex, int[] results)
    {
        execute0(_context, matchSubject, _startIndex, results);
    }
    
    /**
     * The number of groups for this pattern.
     * @return Number of groups
     */
    public int getNumGroups()
    {
        return getNumGroups0(_context);
    }
    
    /* Implementation */
    
    private static native void execute0(byte[] context, String matchSubject, int _startIndex, int[] results);
    /**
     * The char[] overload lets callers match without first building a String.
     */
    private static native void execute0(byte[] context, char[] matchSubject, int _startIndex, int[] results);
    private static native byte[] compile0(String expression, boolean matchCaseInsensitive, boolean allowMultipleLines);
    private static native int getNumGroups0(byte[] context);
}
