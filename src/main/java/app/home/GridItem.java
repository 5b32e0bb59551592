package app.home;

import com.dorletor.vlwalk.model.entity.TargetEntity;

/**
 * One cell of the home entry grid (the "main" module of getTodoList), read through getTask()
 * under the names the home screen uses.
 */
public class GridItem {
    private final Task task;

    public GridItem(TargetEntity entity) {
        this.task = new Task(entity);
    }

    public Task getTask() {
        return task;
    }

    public String getTitle() {
        return task.entity.getTitle();
    }

    public String getIconUrl() {
        return task.entity.getIconUrl();
    }

    public static class Task {
        private final TargetEntity entity;

        Task(TargetEntity entity) {
            this.entity = entity;
        }

        /** The entry's name: roulette, video, sleep, clg, game_v2, read_earn, task_earn, tuia, turntable... */
        public String getType() {
            return entity.getName() == null ? "" : entity.getName();
        }

        public boolean isExternal() {
            return entity.getIsBrowser();
        }

        public boolean isInternal() {
            return entity.getIsH5();
        }

        public String getUrl() {
            return entity.getActUrl();
        }

        public String getParam() {
            return entity.getTitle();
        }

        /** How many times the entry has paid today (its progress). */
        public int getAward() {
            return entity.getProgress();
        }

        /** How many times it pays a day. */
        public int getLimit() {
            return entity.getType();
        }

        public String getLogUrl() {
            return entity.getLogUrl();
        }
    }
}
