package app.home;

import com.dorletor.vlwalk.model.entity.TaskItemEntity;

/**
 * One row of a high-task list (HighTaskAdapter): the task and the flags its adapter copies in.
 * keyword is the label of the row's action (e.g. "Receive"); null hides it.
 */
public class TaskItemViewModel {
    private final TaskItemEntity task;
    private boolean selectable;
    private boolean expanded;
    private String keyword;

    public TaskItemViewModel(TaskItemEntity task) {
        this.task = task;
    }

    public TaskItemEntity getTask() {
        return task;
    }

    public int getId() {
        return task.getId();
    }

    public String getTitle() {
        return task.getTitle();
    }

    public String getContent() {
        return task.getContent();
    }

    public String getAwardText() {
        return "+" + task.getAwardNum();
    }

    public String getIconUrl() {
        return task.getIconUrl();
    }

    /** The reviewer's reason, shown for a refused task. */
    public String getReason() {
        return task.getReason();
    }

    public String getStatus() {
        return task.getEditStat();
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
