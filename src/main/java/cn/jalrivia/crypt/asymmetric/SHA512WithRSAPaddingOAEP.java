package cn.jalrivia.crypt.asymmetric;

public class SHA512WithRSAPaddingOAEP extends SHA512WithRSA {
    @Override
    protected String getAsymmetricAlgorithm() {
        return "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
    }
}
