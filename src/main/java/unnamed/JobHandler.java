package unnamed;

// A handler attached to a job, invoked when the job is cancelled.
public abstract class JobHandler {
    public Job job;

    public Job getJob() {
        return job;
    }

    public abstract void invoke(Throwable cause);
}
