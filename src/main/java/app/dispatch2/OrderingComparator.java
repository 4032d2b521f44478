/*
 * Implements Comparator over raw Objects, with the int passed to the constructor choosing one of
 * many unrelated orderings. Each case casts both arguments to its own type, so a comparator must
 * only be given elements of the type its case expects, or a ClassCastException follows. The list
 * cases 10 and 11 reduce each list to its largest element before comparing, and case 10 builds
 * further instances with codes 12 to 17 for that. Codes without a case, including 1, fall to the
 * default, which orders File objects by name in reverse.
 */
package app.dispatch2;

import tracks.ScoredTrack;
import tracks.SelectionRules;
import tracks.TrackCandidate;
import tracks.TrackOption;

import messaging.SendTextMessageCoroutine;

import chatrooms.ChatRoomHost;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ordering.AdProvider;
import ordering.CompareChain;

import app.callback.ImageLoaderHolder;

import folders.FolderFilesPresenter;
import folders.MediationListener;

import persistence.ReportFileStore;

// Comparator whose ordering is selected by order.
public final class OrderingComparator implements Comparator {

    /**
     * Fixed at construction, and every call to compare switches on it, so one instance always
     * applies a single ordering.
     */
    public final int order;

    public OrderingComparator(int order){
        this.order = order;
    }

    @Override
    public final int compare(Object obj, Object obj2){
        // Stays 0 for case 9 and for equal byte arrays, which makes the two arguments count as
        // equal.
        int ret = 0;
        switch(order){
            case 0: {
                byte[] value1 = (byte[])obj;
                byte[] value2 = (byte[])obj2;
                // A shorter array always sorts first, whatever its contents; only arrays of equal
                // length are compared element by element. Example: {1,2} vs {1,5} gives 2-5 = -3,
                // and {9} vs {0,0} gives 1-2 = -1.
                if(value1.length == value2.length){
                    for(int i = 0; i < value1.length; i++){
                        byte b1 = value1[i];
                        byte b2 = value2[i];
                        if(b1 != b2){
                            // The subtraction is on signed bytes, so 0x80 (-128) sorts below 0,
                            // and the result stays within -255..255.
                            ret = b1 - b2;
                            break;
                        }
                    }
                }else{
                    ret = value1.length - value2.length;
                }
                break;
            }
            case 2: {
                ranking.RankedEntry first = (ranking.RankedEntry)obj;
                ranking.RankedEntry second = (ranking.RankedEntry)obj2;
                // Ascending by priority, with the key breaking ties.
                int x = Integer.compare(first.priority, second.priority);
                if(x == 0){
                    x = first.key.compareTo(second.key);
                }
                ret = x;
                break;
            }
            case 3: {
                weighting.WeightedItem d1 = (weighting.WeightedItem)obj;
                weighting.WeightedItem d2 = (weighting.WeightedItem)obj2;
                // The arguments are swapped so that heavier items come first.
                ret = Integer.compare(d2.weight, d1.weight);
                break;
            }
            case 4: {
                entries.TrackEntry dd1 = (entries.TrackEntry)obj;
                entries.TrackEntry dd2 = (entries.TrackEntry)obj2;
                // Ascending by the order value inside info.
                ret = Integer.compare(dd1.info.order, dd2.info.order);
                break;
            }
            case 5: {
                entries.TimedEntry cd1 = (entries.TimedEntry)obj;
                entries.TimedEntry cd2 = (entries.TimedEntry)obj2;
                // Earlier timestamps come first.
                ret = Long.compare(cd1.timestamp, cd2.timestamp);
                break;
            }
            case 6: {
                ImageLoaderHolder h1 = (ImageLoaderHolder)obj;
                ImageLoaderHolder h2 = (ImageLoaderHolder)obj2;
                // h2 minus h1 puts higher priority first. Example: priorities 5 and 2 give 2-5 =
                // -3, so the 5 sorts ahead.
                ret = h2.priority - h1.priority;
                break;
            }
            case 7: {
                List l1 = (List)obj;
                List l2 = (List)obj2;
                // Only the first element of each list is compared, and an empty list makes get(0)
                // throw.
                ret = ((TrackCandidate)l1.get(0)).compareWith((TrackCandidate)l2.get(0));
                break;
            }
            case 8: {
                Integer i1 = (Integer)obj;
                Integer i2 = (Integer)obj2;
                // static read; the value is unused
                AdProvider provider = SelectionRules.defaultProvider;
                // -1 sorts before every other value, and two -1s tie; other values ascend.
                // Example: [3, -1, 1] sorts to [-1, 1, 3].
                if(i1.intValue() == -1){
                    if(i2.intValue() != -1){
                        ret = -1;
                    }
                }else if(i2.intValue() == -1){
                    ret = 1;
                }else{
                    ret = i1.intValue() - i2.intValue();
                }
                break;
            }
            case 9: {
                Integer i1 = (Integer)obj;
                Integer i2 = (Integer)obj2;
                // static read; the value is unused and all values compare equal
                AdProvider provider = SelectionRules.defaultProvider;
                // Returning 0 for every pair means a stable sort such as Collections.sort keeps
                // the input order.
                break;
            }
            case 10: {
                List l1 = (List)obj;
                List l2 = (List)obj2;
                // Both lists are reduced with comparePrimary, since codes 12 and 13 behave the
                // same. Collections.max throws NoSuchElementException on an empty list.
                TrackOption max1 = (TrackOption)Collections.max(l1, new OrderingComparator(12));
                TrackOption max2 = (TrackOption)Collections.max(l2, new OrderingComparator(13));
                // The chain receives three comparisons in this order: the primary comparison of
                // the two maxima, the two list sizes, and the secondary comparison of each list's
                // maximum chosen by compareSecondary.
                ret = CompareChain.startWith(new OrderingComparator(14).compare(max1, max2)).thenInts(l1.size(), l2.size()).thenWith((TrackOption)Collections.max(l1, new OrderingComparator(15)), (TrackOption)Collections.max(l2, new OrderingComparator(16)), new OrderingComparator(17)).result();
                break;
            }
            case 11: {
                List l1 = (List)obj;
                List l2 = (List)obj2;
                // Collections.max here uses natural ordering, so ScoredTrack elements must be
                // mutually Comparable. The two maxima are then compared with compareWith.
                ScoredTrack e1 = (ScoredTrack)Collections.max(l1);
                ScoredTrack e2 = (ScoredTrack)Collections.max(l2);
                ret = e1.compareWith(e2);
                break;
            }
            // Codes 12 to 14 are interchangeable, as are codes 15 to 17; case 10 passes each of
            // these codes.
            case 12:
                ret = TrackOption.comparePrimary((TrackOption)obj, (TrackOption)obj2);
                break;
            case 13:
                ret = TrackOption.comparePrimary((TrackOption)obj, (TrackOption)obj2);
                break;
            case 14:
                ret = TrackOption.comparePrimary((TrackOption)obj, (TrackOption)obj2);
                break;
            case 15:
                ret = TrackOption.compareSecondary((TrackOption)obj, (TrackOption)obj2);
                break;
            case 16:
                ret = TrackOption.compareSecondary((TrackOption)obj, (TrackOption)obj2);
                break;
            case 17:
                ret = TrackOption.compareSecondary((TrackOption)obj, (TrackOption)obj2);
                break;
            case 18: {
                SendTextMessageCoroutine coro1 = (SendTextMessageCoroutine)obj;
                SendTextMessageCoroutine coro2 = (SendTextMessageCoroutine)obj2;
                // Higher rank comes first, then label and then detail in ascending order.
                ret = Integer.compare(coro2.rank, coro1.rank);
                if(ret == 0){
                    ret = coro1.label.compareTo(coro2.label);
                    if(ret == 0){
                        ret = coro1.detail.compareTo(coro2.detail);
                    }
                }
                break;
            }
            case 19: {
                SendTextMessageCoroutine s1 = (SendTextMessageCoroutine)obj;
                SendTextMessageCoroutine s2 = (SendTextMessageCoroutine)obj2;
                // Unlike case 18, every key here is reversed: higher weight first, then label and
                // detail in descending order.
                ret = Integer.compare(s2.weight, s1.weight);
                if(ret == 0){
                    ret = s2.label.compareTo(s1.label);
                    if(ret == 0){
                        ret = s2.detail.compareTo(s1.detail);
                    }
                }
                break;
            }
            case 20: {
                ChatRoomHost chat1 = (ChatRoomHost)obj;
                ChatRoomHost chat2 = (ChatRoomHost)obj2;
                // Lower position comes first.
                ret = chat1.position - chat2.position;
                break;
            }
            case 21: {
                ChatRoomHost chat1b = (ChatRoomHost)obj;
                ChatRoomHost chat2b = (ChatRoomHost)obj2;
                // Float.compare gives a total order, so -0.0 sorts before 0.0 and NaN sorts after
                // every number.
                ret = Float.compare(chat1b.score, chat2b.score);
                break;
            }
            case 22: {
                File f1 = (File)obj;
                File f2 = (File)obj2;
                // The most recently modified file comes first. lastModified returns 0 for a
                // missing file, so such files sort last.
                ret = Long.compare(f2.lastModified(), f1.lastModified());
                break;
            }
            case 23: {
                MediationListener m1 = (MediationListener)obj;
                MediationListener m2 = (MediationListener)obj2;
                // Every MediationListener passed here must be a FolderFilesPresenter, or the cast
                // throws.
                ret = ((FolderFilesPresenter)m1).sortKey.compareTo(((FolderFilesPresenter)m2).sortKey);
                break;
            }
            case 24: {
                File f1 = (File)obj;
                File f2 = (File)obj2;
                // static read; the value is unused
                Charset charset = ReportFileStore.charset;
                String name1 = f1.getName();
                int len = ReportFileStore.prefixLength;
                // Only the first prefixLength characters of each name count, and a name shorter
                // than that makes substring throw. Example with prefixLength 3: abc_9 vs abd_0
                // compares abc with abd and is negative, while abc_9 vs abc_1 ties.
                String sub1 = name1.substring(0, len);
                String name2 = f2.getName();
                String substr = name2.substring(0, len);
                ret = sub1.compareTo(substr);
                break;
            }
            default: {
                File file1 = (File)obj;
                File file2 = (File)obj2;
                // static read; the value is unused
                Charset charset = ReportFileStore.charset;
                // Names sort in reverse order, so b.txt comes before a.txt.
                ret = file2.getName().compareTo(file1.getName());
            }
        }
        return ret;
    }

}
