/*
 * Runnable that, when run, tells the stored scheduler service that the given job has finished,
 * passing false as the reschedule flag.
 */
package o;

import android.app.job.JobParameters;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class JobFinisher implements Runnable {

  private JobInfoSchedulerService service;
  private JobParameters jobParameters;

  @Override
  public final void run() {
    service.jobFinished(jobParameters, false);
  }

  public JobFinisher(JobInfoSchedulerService service, JobParameters jobParameters) {
    this.service = service;
    this.jobParameters = jobParameters;
  }
}
