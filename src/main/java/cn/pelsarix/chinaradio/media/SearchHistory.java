/*
 * Keeps the last ten search keywords, newest first, in memory and writes the whole list to
 * searchHistory.dat in the data folder after every change. The shared instance loads the saved
 * list when it is created. release empties the list and drops the instance, so the next
 * getInstance reloads from the file.
 */
package cn.pelsarix.chinaradio.media;

import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.SerializationUtils;

import java.util.ArrayList;

public class SearchHistory {

    private static SearchHistory instance;
    private ArrayList<String> history = new ArrayList<String>();
    private final int MAX_SIZE = 10;
    private String filePath = FileUtils.getDataPath() + "searchHistory.dat";

    private SearchHistory() {
        loadHistory();
    }

    public static void release() {
        if (instance != null) {
            instance.releaseHistory();
            instance = null;
        }
    }

    public static SearchHistory getInstance() {
        synchronized (SearchHistory.class) {
            if (instance == null) {
                instance = new SearchHistory();
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private synchronized void loadHistory() {
        Object retArr = SerializationUtils.readFile(filePath);
        if (null != retArr) {
            // A saved list replaces the default empty one only when the file read returns an
            // object.
            history = (ArrayList<String>) retArr;
        }
    }

    private void releaseHistory() {
        history.clear();
        history = null;
    }

    private synchronized void saveHistory() {
        SerializationUtils.writeFile(history, filePath);
    }

    public void clearHistory() {
        history.clear();
        saveHistory();
    }

    public ArrayList<String> getHistory() {
        // Returns the live list, so changes made by the caller reach this history but are not
        // saved until the next change here.
        return history;
    }

    public void addHistory(String keyword) {
        // Re-adding moves an existing keyword to the front; for example, [a, b, c] plus b gives
        // [b, a, c].
        if (history.contains(keyword)) {
            history.remove(keyword);
        }
        history.add(0, keyword);
        // Trims from the tail, so adding an eleventh keyword drops the oldest one.
        while (history.size() > MAX_SIZE) {
            history.remove(MAX_SIZE);
        }
        saveHistory();
    }

    public void removeHistory(String keyword) {
        if (history.contains(keyword)) {
            history.remove(keyword);
        }
        saveHistory();
    }
}
