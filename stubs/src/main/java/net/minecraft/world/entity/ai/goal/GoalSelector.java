// Stand-in for Minecraft's GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();
    private final Set<Goal> running = new HashSet<>();

    /**
     * Priority is dropped; goals run in insertion order, without flag conflicts.
     */
    public void addGoal(int priority, Goal goal) { this.goals.add(goal); }

    public void tick() {
        for (Goal goal : this.goals) {
            boolean run = this.running.contains(goal) ? goal.canContinueToUse() : goal.canUse();
            if (run && this.running.add(goal)) {
                goal.start();
            } else if (!run && this.running.remove(goal)) {
                goal.stop();
            }
            if (run) {
                goal.tick();
            }
        }
    }
}
