/*
 * Keeps a lazily created, process-wide list of GeneralBaseData entries. The list is read from a
 * serialized file when the instance is created and written back after each change. New entries go
 * to the front, and entries already present by equals are ignored. Each change notifies the
 * registered listeners before the file is saved. release drops both the list and the instance, so
 * the next getInstance reloads from disk.
 */
package cn.pelsarix.chinaradio.media;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.SerializationUtils;

import java.io.File;
import java.util.ArrayList;

public class HistoryManager {
    private static HistoryManager instance;
    private String filePath = "";
    public interface HistoryChangeListener {
        void onChanged();
    }

    private ArrayList<HistoryChangeListener> listeners;

    /**
     * Ordered newest first. It is null only after clearData, which runs just as the instance is
     * discarded.
     */
    private ArrayList<GeneralBaseData> history;

    private HistoryManager() {
        initStorage();
    }

    public static void release() {
        if(instance != null) {
            instance.clearData();
            instance = null;
        }

    }

    /**
     * The first call, from whichever thread makes it, creates the instance and reads the history
     * file on that thread.
     */
    public static HistoryManager getInstance() {
        if(instance == null) {
            instance = new HistoryManager();
        }
        return instance;
    }

    private void initStorage() {
        // The same path is used for both reading and writing, inside FileUtils' root directory.
        filePath = FileUtils.getRootDir() + File.separator + "_save_";
        history = loadHistory();
        notifyListeners();
    }

    private ArrayList<GeneralBaseData> loadHistory() {
        Object data = SerializationUtils.readFile(filePath);
        // A null result or any object that is not an ArrayList gives an empty list. The element
        // types are not checked, so a list holding other objects is accepted as it is.
        if(data != null && data instanceof ArrayList) {
            return (ArrayList<GeneralBaseData>) data;
        } else {
            return new ArrayList<>();
        }
    }

    private void notifyListeners() {
        if (listeners != null) {
            // Listeners are called in registration order, and null entries are skipped.
            for (int i = 0; i < listeners.size(); i++) {
                HistoryChangeListener listener = listeners.get(i);
                if(listener != null) {
                    listener.onChanged();
                }
            }
        }
    }

    private void clearData() {
        history.clear();
        history = null;
        filePath = null;
    }

    private void saveHistory() {
        SerializationUtils.writeFile(history, filePath);
    }

    /**
     * Removal matches by equals. An unregistered listener, or a call made before any was added,
     * does nothing.
     */
    public void removeListener(HistoryChangeListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * The first add creates the list, and registering the same listener again is ignored.
     */
    public void addListener(HistoryChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
            listeners.add(listener);
        } else {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public boolean containsHistory(GeneralBaseData data) {
        return history.contains(data);
    }

    /**
     * An entry not in the history triggers neither a notification nor a file write.
     */
    public void removeHistory(GeneralBaseData data) {
        if(history.contains(data)) {
            history.remove(data);

            notifyListeners();
            saveHistory();
        }
    }

    /**
     * Returns the live list, not a copy. Edits made through it are neither saved nor announced to
     * listeners.
     */
    public ArrayList<GeneralBaseData> getHistory() {
        return history;
    }

    /**
     * For example, with a history of [B, C], addHistory(A) gives [A, B, C] and rewrites the file.
     * Calling addHistory(B) afterwards changes nothing.
     */
    public void addHistory(GeneralBaseData data) {
        if(!history.contains(data)) {
            history.add(0, data);
            notifyListeners();
            saveHistory();
        }
    }
}
