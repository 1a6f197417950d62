// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    public void pushPose() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void popPose() {
        if (stack.size() == 1) {
            throw new IllegalStateException("popPose without pushPose");
        }
        stack.pop();
    }

    public void translate(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    /** The current pose (live; copy it to keep it). */
    public Matrix4f last() {
        return stack.peek();
    }
}
