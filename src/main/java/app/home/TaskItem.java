package app.home;

import com.dorletor.vlwalk.model.entity.AwardEntity;
import com.dorletor.vlwalk.model.entity.TargetEntity;

/**
 * One row of the home task list (the "task" module of getTodoList), read through getTask() under
 * the names the home screen uses.
 */
public class TaskItem {
    private final Task task;

    public TaskItem(TargetEntity entity) {
        this.task = new Task(entity);
    }

    public Task getTask() {
        return task;
    }

    /** Row title. */
    public String getTitle() {
        return task.entity.getTitle();
    }

    /** Row description. */
    public String getContent() {
        return task.entity.getContent();
    }

    /** Coins the entry pays. */
    public int getAwardNum() {
        return task.entity.getAwardNum();
    }

    public String getIconUrl() {
        return task.entity.getIconUrl();
    }

    public static class Task {
        private final TargetEntity entity;

        Task(TargetEntity entity) {
            this.entity = entity;
        }

        public TargetEntity getEntity() {
            return entity;
        }

        /** The entry's name ("share", "invite", "bind_weixin"...); "" for a high-reward task. */
        public String getType() {
            return entity.getName() == null ? "" : entity.getName();
        }

        public int getTaskId() {
            return entity.getId();
        }

        public String getStatus() {
            return entity.getStatus() == null ? "" : entity.getStatus();
        }

        /** The quota of a high-reward task; null for the other entries. */
        public TargetEntity.QuotaEnity getExtra() {
            return entity.getQuota();
        }

        public boolean isDone() {
            return entity.getIsComplete();
        }

        public boolean isClaimed() {
            return entity.getIsReceive();
        }

        /** The user has applied for this high-reward task before. */
        public boolean isPopupEnabled() {
            return entity.getIsApply();
        }

        public boolean isLocked() {
            return entity.getIsExpire();
        }

        /** When the task expires, in seconds since the epoch. */
        public long getExpireSeconds() {
            return entity.getExpireAt();
        }

        public AwardEntity getReward() {
            return entity.getAward();
        }

        /** Opened in the phone's browser. */
        public boolean isExternal() {
            return entity.getIsBrowser();
        }

        /** Opened in the in-app web page. */
        public boolean isInternal() {
            return entity.getIsH5();
        }

        public String getUrl() {
            return entity.getActUrl();
        }

        /** Title of the web page. */
        public String getParam() {
            return entity.getTitle();
        }
    }
}
