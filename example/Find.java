/*
 * Matches the first argument against the second from index zero, printing the group count and each
 * start-end pair.
 */
import net.rim.regex.Pattern;

public class Find
{
    public static void main(String[] args)
    {
        String flags = args.length > 2 ? args[2] : "";
        Pattern pattern = Pattern.compile(args[0], flags.contains("i"), flags.contains("m"));
        int groups = pattern.getNumGroups();
        // Two slots per group, plus two for the whole match.
        int[] results = new int[2 * (groups + 1)];
        pattern.execute(args[1], 0, results);
        System.out.println(groups);
        for (int k = 0; k < results.length; k += 2)
            System.out.println(results[k] + " " + results[k + 1]);
    }
}
