package com.selsavo.vspeed.timetask;

/**
 * A timer: reports the current time value once at the start and then after every interval, until
 * it reaches the end. Counting down goes from total to end; counting up from end to total. All
 * values are in milliseconds.
 */
public class TimeCountTask extends UseCase<TimeCountTask.RequestValues, TimeCountTask.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValues values) {
        long interval = Math.max(1, values.getInterval());
        long from = values.isCountDown() ? values.getTotal() : values.getEnd();
        long to = values.isCountDown() ? values.getEnd() : values.getTotal();
        long step = values.isCountDown() ? -interval : interval;
        long now = from;
        while (true) {
            getUseCaseCallback().onSuccess(new ResponseValue(now));
            if (now == to) {
                return;
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                getUseCaseCallback().onError(-1, "interrupted");
                return;
            }
            now += step;
            // the last step lands exactly on the end value
            if (values.isCountDown() ? now < to : now > to) {
                now = to;
            }
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final long total;
        private final long end;
        private final long interval;
        private final boolean countDown;

        public RequestValues(long total, long end, long interval, boolean countDown) {
            this.total = total;
            this.end = end;
            this.interval = interval;
            this.countDown = countDown;
        }

        public long getTotal() {
            return total;
        }

        public long getEnd() {
            return end;
        }

        public long getInterval() {
            return interval;
        }

        public boolean isCountDown() {
            return countDown;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final long now;

        public ResponseValue(long now) {
            this.now = now;
        }

        /** The current time value in milliseconds. */
        public long getNow() {
            return now;
        }
    }
}
